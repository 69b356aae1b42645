/*
 * Builds the payload for each tick of a camera distribution. The constructor turns a span in
 * milliseconds and a JSON option string into encoder settings. For the javacvh264 mode it also
 * creates and starts a JavaCVH264DataObserver with those settings. doProcess wraps the camera
 * bytes currently held by the DataManager singleton as an mp4 attachment, with a capture timestamp
 * and the robot id as detail. terminate closes the observer when one was started.
 */
package acceptor;

import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.RESULT;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import manager.DataManager;

import qualelio.MovieObserver;
import qualelio.javacvh264.JavaCVH264DataObserver;

import net.arnx.jsonic.JSON;

import org.alvetra.v02.profile.acceptor.IDistributor;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Camera_Distributor_impl implements IDistributor {


    /**
     * Selects the encoder; only javacvh264 makes the constructor create and start an observer.
     */
    private static enum ENCODE_MODE {
        jcodech264, javacvh264
    }

    /**
     * Both the class and this.toString() go into the logger name, so output from separate
     * instances can be told apart.
     */
    private Logger logger = LoggerFactory.getLogger(String.format("%s %s", Camera_Distributor_impl.class, this.toString()));

    private int originalSpanMillisecond = 0;

    private int spanSecond = 1;

    private String options = null;

    /**
     * These defaults (320x240, 10 fps, 500000 bitrate) stay in force whenever the options cannot
     * be parsed.
     */
    private ENCODE_MODE encodeMode = ENCODE_MODE.jcodech264;
    private int width = 320;
    private int height = 240;
    private int fps = 10;
    private int bitrate = 500_000;

    private MovieObserver movieObserver = null;

    Camera_Distributor_impl(int span, String options) throws IllegalStateException {

        logger.info(String.format("Camera_Distributor_impl コンストラクタ span=%d,options=%s", span, options));

        originalSpanMillisecond = span;


        this.options = options;

        try {
            // Rounds the span up to whole seconds, e.g. 1500 ms gives 2, 1000 gives 1 and 0 gives
            // 0.
            this.spanSecond = (int) Math.ceil(originalSpanMillisecond / 1000.0); //spanミリ秒圧縮データを作る

            parseOption();
        } catch (Exception ie) {
            logger.info(ie.toString(), ie);
        }
        logger.info(String.format("spanSecond=%d width=%d height=%d fps=%d", this.spanSecond, this.width, this.height, this.fps));

        // The observer is created only after the settings are final, so it gets the parsed values
        // or the complete set of defaults.
        if (this.encodeMode == ENCODE_MODE.javacvh264) {
            this.movieObserver = new JavaCVH264DataObserver(this.spanSecond, this.width, this.height, this.bitrate, this.fps);
            movieObserver.start();
        }
    }


    @SuppressWarnings("unchecked")
    private void parseOption() {
        HashMap<String, String> optionMap = JSON.decode(options);

        // All five values are read into locals first, so that an exception on any key leaves every
        // field at its default rather than a partly applied mix.
        ENCODE_MODE encodeMode = ENCODE_MODE.valueOf(optionMap.get("eoncodemode"));
        int width = Integer.parseInt(optionMap.get("moviewidth"));
        int height = Integer.parseInt(optionMap.get("movieheight"));
        int fps = Integer.parseInt(optionMap.get("fps"));
        int bitrate = Integer.parseInt(optionMap.get("bitrate"));

        //最後に値をセット
        this.encodeMode = encodeMode;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
    }

    @Override
    public Ret_value doProcess() {
        logger.info("doProcess start");
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date());

        logger.info(String.format("Camera_Distributor_impl#doprocess %s", time));


        DataManager dataManager = DataManager.getInstance();
        Date date = new Date();

        // Capture time with a numeric zone offset, e.g. 2024-01-01T12:00:00+0900.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        String captureDate = f.format(date);
        Ret_value ret = new Ret_value();
        MultimediaProfileHelper helper = new MultimediaProfileHelper(ret);
        AttachedFile attachedFile = new AttachedFile();
        attachedFile.set_mime_type("mp4");
        attachedFile.set_file_name("data.mp4");
        attachedFile.set_capture_time(captureDate);
        // Attaches whatever bytes DataManager holds at the moment of this call.
        attachedFile.set_byte_array(dataManager.get_camera_image());
        helper.setAttachedFile(attachedFile);
        helper.setResult(RESULT.SUCCESS.getResult());
        helper.setDetail(dataManager.get_robotid());  //現状のdetailはrobotidのみ
        return ret;
    }

    @Override
    public void terminate() {
        logger.info("start terminate()");
        // The observer is null unless the mode is javacvh264, so this check avoids closing
        // nothing.
        if (movieObserver != null) {
            this.movieObserver.close();
        }
    }

}
