package acceptor;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.client.ServiceClient;
import com.belnonex.rsi.client.callback.AbstractCallback;
import com.belnonex.rsi.client.callback.OperationParam;
import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import manager.DataManager;

import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server's requests served by the program's profiles, as ClientProxy dispatches them. */
class AcceptorProfilesTest {

    static final String V02 = "http://www.alvetra.org/schemas/V02/";
    static ClientProxy proxy;

    @BeforeAll
    static void setUp() {
        System.setProperty("rsnp.robot.config", "camera-standin-config.xml");
        DataManager.getInstance().set_robotid("robot01");
        proxy = new ClientProxy(new ConnectionInfo());
    }

    @AfterAll
    static void tearDown() {
        System.clearProperty("rsnp.robot.config");
    }

    /** Runs a request as the dispatcher does: parsed from its XML, then handed to the profile's callback. */
    static Ret_value exec(String profile, String op, String type, String... params) throws Exception {
        StringBuilder xml = new StringBuilder("<rsi:RSi xmlns:rsi=\"http://www.alvetra.org/schemas\"><ns:" + op
                + " xmlns:ns=\"" + V02 + profile + "\"><cp:robo_header xmlns:cp=\"" + V02 + "Common_profile\"/>");
        for (int i = 0; i < params.length; i += 2) {
            xml.append("\n  <ns:" + params[i] + ">" + params[i + 1] + "</ns:" + params[i] + ">");
        }
        MessageContents contents = new MessageContents(ServiceClient.stringToElement(xml + "</ns:" + op + "></rsi:RSi>"));
        OperationParam args = new OperationParam(new RSiElementUtil(contents).getOperationElem(), contents.getFileMap());
        AbstractCallback callback = proxy.getCallback(V02 + profile);
        return callback.execMethod(op, args, type, "SV_1");
    }

    static String detail(Ret_value ret) {
        return ret.get_detail_info().get_detail();
    }

    @Test
    void motionCommandsDriveTheMotorsForASecond() throws Exception {
        Future<Ret_value> forward = Executors.newSingleThreadExecutor().submit(
                () -> exec("Motion_profile", "forward", "sync", "conv_id", "1", "value", "1"));
        boolean moved = false;
        while (!forward.isDone() && !moved) {
            Double[] speed = DataManager.getInstance().get_motor_speed();
            moved = speed[0] == 1 && speed[1] == 0;
            Thread.sleep(10);
        }
        forward.get();
        assertTrue(moved);
        assertArrayEquals(new Double[] {0.0, 0.0}, DataManager.getInstance().get_motor_speed());

        DataManager.getInstance().set_Marker("marker-7");
        assertEquals("marker-7", detail(exec("Motion_profile", "get_motion_info", "sync", "conv_id", "1", "options", "")));
        assertEquals("", DataManager.getInstance().get_Marker());
    }

    @Test
    void cameraImagesAreDistributedAsH264Mp4() throws Exception {
        String options = "{\"eoncodemode\":\"javacvh264\",\"moviewidth\":\"320\",\"movieheight\":\"240\",\"fps\":\"10\",\"bitrate\":\"500000\"}";
        DataManager.getInstance().set_camera_image(null);
        assertEquals(RESULT.ERROR.getResult(), new Multimedia_profile_impl().distribute_camera_image(1, "cam", 1000, "", null).get_result());
        Ret_value started = exec("Multimedia_profile", "distribute_camera_image", "async",
                "conv_id", "1", "id", "cam", "span", "1000", "options", options);
        assertEquals(RESULT.SUCCESS.getResult(), started.get_result());
        long distributionId = new MultimediaProfileHelper(started).getDistributionId();
        IDistributionTool tool = proxy.getCallback(V02 + "Multimedia_profile").getDistributionTool("DISTRIBUTE_CAMERA_IMAGE:" + distributionId);

        Ret_value busy = exec("Multimedia_profile", "distribute_camera_image", "async",
                "conv_id", "1", "id", "cam", "span", "1000", "options", options);
        assertEquals(RESULT.ERROR.getResult(), busy.get_result());

        long deadline = System.currentTimeMillis() + 20000;
        while (DataManager.getInstance().get_camera_image() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        Ret_value round = tool.getDistributor().doProcess();
        assertEquals("<id>robot01</id>", detail(round));
        AttachedFile file = round.get_attached_file(0);
        assertEquals("data.mp4", file.get_file_name());
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new ByteArrayInputStream(file.get_byte_array()))) {
            grabber.start();
            assertEquals("h264", grabber.getVideoCodecName());
            assertEquals(320, grabber.getImageWidth());
            assertEquals(240, grabber.getImageHeight());
        }

        Ret_value stopped = exec("Multimedia_profile", "stop_distribute_camera_image", "sync",
                "conv_id", "1", "distribution_id", Long.toString(distributionId));
        assertEquals(RESULT.SUCCESS.getResult(), stopped.get_result());
        assertFalse(DataManager.getInstance().isDuringDistributeCameraImage());
        Thread.sleep(1500);
        byte[] last = DataManager.getInstance().get_camera_image();
        Thread.sleep(1500);
        assertSame(last, DataManager.getInstance().get_camera_image(), "the camera observer was closed");
    }

    @Test
    void sensorInfoIsDistributedUntilStopped() throws Exception {
        Ret_value started = exec("Multimedia_profile", "distribute_sensor_info", "async",
                "conv_id", "1", "id", "lrf", "span", "10", "detail", "");
        assertEquals(RESULT.SUCCESS.getResult(), started.get_result());
        long distributionId = new MultimediaProfileHelper(started).getDistributionId();
        IDistributionTool tool = proxy.getCallback(V02 + "Multimedia_profile").getDistributionTool("DISTRIBUTE_SENSOR_INFO:" + distributionId);
        assertTrue(detail(tool.getDistributor().doProcess()).matches("<data><id>robot01</id><time>\\d+</time></data>"));

        Ret_value stopped = exec("Multimedia_profile", "stop_distribute_sensor_info", "sync",
                "conv_id", "1", "distribution_id", Long.toString(distributionId));
        assertEquals(RESULT.SUCCESS.getResult(), stopped.get_result());
        assertNull(proxy.getCallback(V02 + "Multimedia_profile").getDistributionTool("DISTRIBUTE_SENSOR_INFO:" + distributionId));
    }

    @Test
    void pushedDataIsAccepted() throws Exception {
        Ret_value ret = exec("Data_push_profile", "push_data", "sync", "conv_id", "1", "metadatas", "hello");
        assertEquals(RESULT.SUCCESS.getResult(), ret.get_result());
        assertEquals("success", detail(ret));
    }

    @Test
    void aProfileTheRobotDoesNotProvideIsAFault() {
        AcceptorFaultException e = assertThrows(AcceptorFaultException.class,
                () -> exec("Task_profile", "get_base_list", "sync", "conv_id", "1"));
        assertTrue(e.getMessage().startsWith("Task_profile"));
        assertEquals("SV_1", e.getMessage_id());
    }
}
