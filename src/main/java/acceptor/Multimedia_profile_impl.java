/*
 * Starts and stops camera and sensor distributions. distribute_camera_image uses the
 * during-distribution flag in DataManager as a guard against starting a second camera
 * distribution. It sets the flag before building and starting a Camera_Distributor_impl, and
 * clears it again if that fails; stop_distribute_camera_image clears it after stopping. Sensor
 * distribution has no such flag and reports an error only when startDistribution throws
 * RSiException. Every method reports through a MultimediaProfileHelper wrapping its Ret_value.
 */
package acceptor;

import com.belnonex.rsi.client.acceptor.base.MultimediaProfileBase;
import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.RESULT;

import manager.DataManager;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.Ret_value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Multimedia_profile_impl extends MultimediaProfileBase {

    private static Logger log = LoggerFactory.getLogger(Multimedia_profile_impl.class);

    @Override
    public Ret_value distribute_camera_image(long conv_id, String id,
                                             int span, String options, IDistributionTool tools) {
        log.info("distribute_camera_image 開始");
        Ret_value retVal = new Ret_value();
        MultimediaProfileHelper mph = new MultimediaProfileHelper(retVal);
        if (DataManager.getInstance().isDuringDistributeCameraImage()) {
            log.info("distribute_camera_image 配信中なので開始しない");
            mph.setResult(RESULT.ERROR.getResult());
            mph.setDetail("すでに配信中");
        }else {
            log.info("distribute_camera_image 未配信なので開始する");
            // The flag is raised before the distributor is built; any exception in the block below
            // leads to it being cleared again.
            DataManager.getInstance().setDuringDistributeCameraImage(true);
            // Becomes true only after startDistribution returns, so a throw from the constructor,
            // setDistributor or startDistribution all take the error branch.
            boolean startDistributorImplFlag = false;
            try {
                Camera_Distributor_impl cdi = new Camera_Distributor_impl(span, options);
                // The distributor must be registered before startDistribution so the tool has
                // something to call.
                tools.setDistributor(cdi);
                tools.startDistribution();
                startDistributorImplFlag = true;
            } catch (Exception ex) {
                log.error("Camera_Distributor_impl開始失敗", ex);
            }

            if (startDistributorImplFlag) {
                mph.setResult(RESULT.SUCCESS.getResult());
                mph.setDetail("distribute camera image");
            } else {
                // Clearing the flag lets a later request try again instead of being refused as
                // already distributing.
                DataManager.getInstance().setDuringDistributeCameraImage(false);
                mph.setResult(RESULT.ERROR.getResult());
                mph.setDetail("startDistributorImplがなんらかの理由で開始できませんでした");

            }
        }
        return retVal;
    }

    @Override
    public Ret_value stop_distribute_camera_image(long conv_id,
                                                  long distribution_id, IDistributionTool tools) {

        log.info("stop_distribute_camera_image 終了");

        // Distribution is stopped before the flag is cleared.
        tools.stopDistribute();
        DataManager.getInstance().setDuringDistributeCameraImage(false);
        Ret_value ret = new Ret_value();
        MultimediaProfileHelper mph = new MultimediaProfileHelper(ret);

        mph.setResult(RESULT.SUCCESS.getResult());

        mph.setDetail("stop distribute camera image");

        return mph.get_Ret_value();
    }

    @Override
    public Ret_value distribute_sensor_info(long conv_id, String id, int span,
                                            String detail, IDistributionTool tools) {

        // The span in milliseconds becomes the pause Sensor_Distributor_impl takes in each
        // doProcess.
        tools.setDistributor(new Sensor_Distributor_impl(span));
        // Starts as success and is overwritten only on RSiException; other exceptions leave this
        // method.
        long result = RESULT.SUCCESS.getResult();

        try {
            tools.startDistribution();
        } catch (RSiException e) {
            e.printStackTrace();
            result = RESULT.ERROR.getResult();
        }
        Ret_value ret = new Ret_value();
        MultimediaProfileHelper mph = new MultimediaProfileHelper(ret);
        mph.setResult(result);
        mph.setDetail("");
        return ret;
    }

    @Override
    public Ret_value stop_distribute_sensor_info(long conv_id, long distribution_id,
                                                 IDistributionTool tools) {
        Ret_value ret = new Ret_value();
        MultimediaProfileHelper mph = new MultimediaProfileHelper(ret);

        // No flag is involved here, unlike the camera stop.
        tools.stopDistribute();
        System.out.println("");

        mph.setResult(RESULT.SUCCESS.getResult());
        mph.setDetail("");

        return ret;
    }


}
