/*
 * Produces one sensor reading for each doProcess call of a sensor distribution. It concatenates
 * the robot id, range string and time from the DataManager singleton inside <data> tags, waits
 * span milliseconds, and returns the text as the success detail. terminate does nothing.
 */
package acceptor;

import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.RESULT;

import manager.DataManager;

import org.alvetra.v02.profile.acceptor.IDistributor;
import org.alvetra.v02.profile.common.Ret_value;

public class Sensor_Distributor_impl implements IDistributor {
    int span = 0;

    Sensor_Distributor_impl(int span) {
        this.span = span;
    }

    @Override
    public Ret_value doProcess() {
        DataManager data_manager = DataManager.getInstance();
        StringBuilder sb = new StringBuilder();
        // The three values are joined back to back with no separator, so any delimiting has to
        // come from the strings DataManager returns.
        String sensor_data = sb.append("<data>")
                .append(data_manager.get_robotid())
                .append(data_manager.get_range_string())
                .append(data_manager.get_Time())
                .append("</data>")
                .toString();

        try {
            // The reading is taken before the wait, so it is span ms old when returned; a span of
            // 0 returns at once, and an interrupt still returns the reading.
            Thread.sleep(span);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Ret_value ret = new Ret_value();

        MultimediaProfileHelper helper = new MultimediaProfileHelper(ret);
        helper.setResult(RESULT.SUCCESS.getResult());
        helper.setDetail(sensor_data);
        return ret;
    }

    @Override
    public void terminate() {

    }

}
