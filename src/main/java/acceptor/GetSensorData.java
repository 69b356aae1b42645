/*
 * push_LRF_data ignores the robot id and returns success with an empty detail and detail code 0,
 * filled in through a helper that wraps the returned Ret_value.
 */
package acceptor;

import com.belnonex.rsi.client.acceptor.base.MultimediaProfileBase;
import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.RESULT;

import org.alvetra.v02.profile.common.Ret_value;

public class GetSensorData extends MultimediaProfileBase {
    public Ret_value push_LRF_data(String RobotID) {
        Ret_value ret = new Ret_value();

        MultimediaProfileHelper mph = new MultimediaProfileHelper(ret);

        mph.setDetail("");
        mph.setResult(RESULT.SUCCESS.getResult());
        mph.setDetailCode(0);
        return ret;
    }

}
