package com.belnonex.rsi.client;

import static com.belnonex.rsi.client.security.CertificateForClientTest.makeKeyPair;
import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.helper.BasicProfileHelper;
import com.belnonex.rsi.helper.DataPushProfileHelper;
import com.belnonex.rsi.util.RESULT;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.KeyStore;

import org.alvetra.v02.AsyncReceiver;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IBasic_profile;
import org.alvetra.v02.profile.invoker.IData_push_profile;
import org.alvetra.v02.profile.invoker.IMotion_profile;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;
import org.alvetra.v02.util.ConnectionInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SDK's own session, async and certificate calls over a connected tunnel, against the stand-in server. */
class SessionCallsTest {

    static final String STORE = "target/session-test/robot.p12";
    static StandIn standIn;
    static InvokerProfileFactory factory;
    static IBasic_profile bp;
    static IData_push_profile dpp;
    static long convId;

    @BeforeAll
    static void connectBehindTheLicenceCheck() throws Exception {
        System.setProperty("rsnp.robot.config", "session-test-config.xml");
        standIn = new StandIn();
        ConnectionInfo info = new ConnectionInfo();
        info.set_endpointname(standIn.endPoint);
        factory = InvokerProfileFactory.newInstance(info);
        ClientProxy proxy = new ClientProxy(info);
        field(factory.getClass(), "_proxy").set(factory, proxy);
        startTunnelThreads((ClientTunnel) field(ClientProxy.class, "_tunnel").get(proxy), info);
        bp = factory.getBasic_profile();
        dpp = factory.getData_push_profile();
        convId = new BasicProfileHelper(bp.open("robot01_camera", "<password>")).getConv_id();
    }

    @AfterAll
    static void disconnect() throws Exception {
        factory.disconnect();
        standIn.stop();
        System.clearProperty("rsnp.robot.config");
    }

    /** What ClientTunnel.connect does once LicenseCheckUtil.checkLicense has passed: its two threads started. */
    static void startTunnelThreads(ClientTunnel tunnel, ConnectionInfo info) throws Exception {
        for (String[] thread : new String[][] {{"UpboundThrower", "_upboundThrw"}, {"DownboundReceiver", "_downboundRecv"}}) {
            Constructor<?> create = Class.forName(ClientTunnel.class.getName() + "$" + thread[0])
                    .getDeclaredConstructor(ClientTunnel.class, ConnectionInfo.class, ClientTunnel.class);
            create.setAccessible(true);
            Thread t = (Thread) create.newInstance(tunnel, info, tunnel);
            field(ClientTunnel.class, thread[1]).set(tunnel, t);
            t.setDaemon(true);
            t.start();
        }
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    void sessionCallsGetTheirReplies() throws Exception {
        assertTrue(convId > 0);
        IMotion_profile mop = factory.getMotion_profile();
        IMultimedia_profile mp = factory.getMultimedia_profile();
        assertEquals(RESULT.SUCCESS.getResult(), mop.start_profile(convId).get_result());
        assertEquals(RESULT.SUCCESS.getResult(), mp.start_profile(convId).get_result());
        assertEquals(RESULT.SUCCESS.getResult(), dpp.start_profile(convId).get_result());
        assertEquals("success", new DataPushProfileHelper(dpp.push_data(convId, "hello", null)).getDetail());

        RSiException fault = assertThrows(RSiException.class, () -> mop.start_profile(123456789));
        assertTrue(fault.getMessage().contains("conv_id 123456789 was never given on open"), fault.getMessage());
    }

    @Test
    void distributedRepliesReachTheReceiver() throws Exception {
        AsyncReceiver receiver = new AsyncReceiver();
        Ret_value first = dpp.push_data(convId, "hello", null, receiver);
        assertEquals(RESULT.SUCCESS.getResult(), first.get_result());
        assertEquals("success", receiver.read().get_detail_info().get_detail());
        assertTrue(receiver.isLast());
        assertNull(receiver.read());
    }

    @Test
    void openWithTheClientCertificateAnswersTheChallenge() throws Exception {
        new File(STORE).delete();
        new File(STORE).getParentFile().mkdirs();
        KeyStore store = KeyStore.getInstance("PKCS12");
        makeKeyPair(STORE, "robot");
        makeKeyPair(STORE, "other");
        try (FileInputStream in = new FileInputStream(STORE)) {
            store.load(in, "secret".toCharArray());
        }

        Ret_value opened = bp.open(certificate(store, "robot"), new String[] {"SHA-256"});
        assertEquals(RESULT.SUCCESS.getResult(), opened.get_result());
        assertTrue(new BasicProfileHelper(opened).getConv_id() > 0);

        assertEquals(RESULT.ERROR.getResult(), bp.open(certificate(store, "other"), new String[] {"SHA-256"}).get_result());
    }

    static AttachedFiles certificate(KeyStore store, String alias) throws Exception {
        AttachedFile file = new AttachedFile();
        file.set_file_name(alias + ".cer");
        file.set_mime_type("application/pkix-cert");
        file.set_byte_array(store.getCertificate(alias).getEncoded());
        AttachedFiles files = new AttachedFiles();
        files.add_attached_file(file);
        return files;
    }

    @Test
    void serverRequestsAreAnsweredOverTheWire() throws Exception {
        standIn.request("bogus Data_push_profile push_data conv_id=1 metadatas=hello");
        String push = standIn.request("sync Data_push_profile push_data conv_id=1 metadatas=hello");
        String line = standIn.printedLine("robot sync to " + push + " ");
        assertTrue(line.endsWith("detail=success"), line);

        String task = standIn.request("sync Task_profile get_base_list conv_id=1");
        line = standIn.printedLine("robot sync to " + task + " ");
        assertTrue(line.contains("(rsi_fault") && line.contains("message=Task_profile"), line);
    }
}
