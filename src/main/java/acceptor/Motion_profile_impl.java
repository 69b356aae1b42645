/*
 * Maps motion commands onto the motor speeds held by the DataManager singleton. forward, backward
 * and the two spins each set a speed pair, block the calling thread for one second, then set both
 * values to zero; distance, angle and speed arguments are never read. get_motion_info reports the
 * current marker and then resets it. left, right, stop, declare_control and release_control return
 * an empty Ret_value.
 */
package acceptor;

import com.belnonex.rsi.client.acceptor.base.MotionProfileBase;
import com.belnonex.rsi.helper.MotionProfileHelper;
import com.belnonex.rsi.util.RESULT;

import manager.DataManager;

import org.alvetra.v02.profile.common.Ret_value;

public class Motion_profile_impl extends MotionProfileBase {

    /**
     * Shared singleton, so motor and marker changes here are seen by the rest of the program.
     */
    DataManager dataManager = DataManager.getInstance();

    @Override
    public Ret_value declare_control(long conv_id) {
        Ret_value ret = new Ret_value();
        System.out.println("Motion_Profile_declare_control");
        return ret;
    }

    @Override
    public Ret_value get_motion_info(long conv_id, String options) {
        Ret_value ret = new Ret_value();
        MotionProfileHelper mph = new MotionProfileHelper(ret);
        // The marker is read before reset_Marker runs, so the caller gets the value and the next
        // call sees the reset state.
        mph.setDetail(dataManager.get_Marker());
        mph.setResult(RESULT.SUCCESS.getResult());
        dataManager.reset_Marker();
        return ret;
    }

    @Override
    public Ret_value release_control(long conv_id) {
        Ret_value ret = new Ret_value();
        System.out.println("Motion_profile_releas_control");
        return ret;
    }

    @Override
    public Ret_value backward(long conv_id, double distance, String speed) {
        // The first value drives straight motion (-1 here, 1 in forward) and the second drives
        // turning (1 for spin_left, -1 for spin_right).
        dataManager.set_motor_speed(-1, 0);
        try {
            // The motors run for a fixed 1000 ms whatever distance is requested; an interrupt only
            // prints a stack trace.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Zeroing comes after the wait even when interrupted, so the robot always ends stopped.
        dataManager.set_motor_speed(0, 0);

        Ret_value ret = new Ret_value();

        return ret;
    }

    @Override
    public Ret_value forward(long conv_id, double distance, String speed) {
        System.out.println("forward");

        dataManager.set_motor_speed(1, 0);

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        dataManager.set_motor_speed(0, 0);

        Ret_value ret = new Ret_value();
        return ret;

    }

    @Override
    public Ret_value left(long conv_id, double distance, double angle, String speed) {
        System.out.println("left");
        Ret_value ret = new Ret_value();
        return ret;
    }

    @Override
    public Ret_value right(long conv_id, double distance, double angle, String speed) {
        System.out.println("right");
        Ret_value ret = new Ret_value();
        return ret;
    }

    @Override
    public Ret_value spin_left(long conv_id, double angle, String speed) {
        System.out.println("spin left");
        dataManager.set_motor_speed(0, 1);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        dataManager.set_motor_speed(0, 0);
        Ret_value ret = new Ret_value();
        return ret;
    }

    @Override
    public Ret_value spin_right(long conv_id, double angle, String speed) {
        System.out.println("spin right");
        dataManager.set_motor_speed(0, -1);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dataManager.set_motor_speed(0, 0);
        Ret_value ret = new Ret_value();
        return ret;
    }

    @Override
    public Ret_value stop(long conv_id, String stop_level) {
        Ret_value ret = new Ret_value();
        return ret;
    }

}
