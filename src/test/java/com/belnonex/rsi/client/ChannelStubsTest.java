package com.belnonex.rsi.client;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.helper.BasicProfileHelper;
import com.belnonex.rsi.util.RSiElementUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The robot's two channels, as ClientTunnel drives them, against the stand-in server in stubs/. */
class ChannelStubsTest {

    static Process server;
    static Writer console;
    static final BlockingQueue<String> printed = new LinkedBlockingQueue<>();
    static DownChannelServiceStub down;
    static UpChannelServiceStub up;

    @BeforeAll
    static void startStandIn() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/RsiStandInServer.java", "0", "1000").redirectErrorStream(true).start();
        console = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> out.lines().forEach(printed::add));
        reader.setDaemon(true);
        reader.start();

        ConnectionInfo info = new ConnectionInfo();
        info.set_endpointname(printedLine("listening on ").substring("listening on ".length()));
        down = new DownChannelServiceStub(info, 0);
        down.setUserPwd(info.get_username(), info.get_password());
        up = new UpChannelServiceStub(info, 10000);
        up.setUserPwd(info.get_username(), info.get_password());
    }

    @AfterAll
    static void stopStandIn() {
        server.destroy();
    }

    static String printedLine(String start) throws InterruptedException {
        String line;
        while ((line = printed.poll(30, TimeUnit.SECONDS)) != null) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        return fail("the stand-in printed no line starting with " + start);
    }

    /** Sends a message with its comm header, as the tunnel's threads do. */
    static MessageContents send(ServiceClient client, String commId, String ident, MessageContents contents) throws Exception {
        client.removeHeader();
        client.setCommHeader(RSiElementUtil.getComm_header(commId, ident, contents.getDocument()));
        return client.sendReceive(contents);
    }

    static MessageContents listen(String commId) throws Exception {
        return send(down.getServiceClient(), commId, "listen", RSiElementUtil.getEmptyElem());
    }

    static String connect() throws Exception {
        String commId = send(down.getServiceClient(), null, "connect", RSiElementUtil.getEmptyElem()).getCommHeaderParam("comm_id");
        assertNotNull(commId);
        return commId;
    }

    @Test
    void channelsCarryTheSessionsMessages() throws Exception {
        String commId = connect();
        assertEquals("selfTimeout", listen(commId).getCommHeaderParam("message_identifier"));

        console.write("sync Motion_profile forward conv_id=1 value=1\n");
        console.flush();
        printedLine("sent ");
        MessageContents request = listen(commId);
        assertEquals("downtransfer", request.getCommHeaderParam("message_identifier"));
        RSiElementUtil util = new RSiElementUtil(request);
        assertEquals("forward", util.getOperationName());
        assertEquals("SVtoCL", util.getHeaderItem("direction"));
        assertEquals("1", util.getOperationParam("value"));

        byte[] bytes = new byte[5000];
        AttachedFile file = new AttachedFile();
        file.set_file_name("data.bin");
        file.set_mime_type("application/octet-stream");
        file.set_byte_array(bytes);
        Ret_value ret = new Ret_value();
        ret.set_attached_file(file);
        RSiElementUtil reply = new RSiElementUtil(ret);
        reply.setHeaderItem("message_id", "CL_1");
        reply.setHeaderItem("reply_to_message_id", util.getHeaderItem("message_id"));
        reply.setHeaderItem("direction", "SVtoCL");
        reply.setHeaderItem("message_type", "sync");
        send(up.getServiceClient(), commId, "uptransfer", reply.getMessageContents());
        String line = printedLine("robot sync to " + util.getHeaderItem("message_id"));
        assertTrue(line.endsWith("file=data.bin application/octet-stream 5000 bytes"), line);

        send(up.getServiceClient(), commId, "disconnect", RSiElementUtil.getEmptyElem());
        assertEquals("quit", listen(commId).getCommHeaderParam("message_identifier"));
    }

    @Test
    void openReplyGivesTheConvId() throws Exception {
        String commId = connect();
        // built as BasicProfile_impl.open builds it
        RSiElementUtil open = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Basic_profile", "open");
        Document doc = open.getMessageContents().getDocument();
        Element auth = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", "bp:authentication");
        auth.appendChild(doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", "bp:user_name"))
                .appendChild(RSiElementUtil.createTextNode("robot01_camera", doc));
        auth.appendChild(doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", "bp:passwd"))
                .appendChild(RSiElementUtil.createTextNode("secret", doc));
        open.getOperationElem().appendChild(auth);
        open.setHeaderItem("message_id", "CL_open");
        open.setHeaderItem("direction", "CLtoSV");
        open.setHeaderItem("message_type", "sync");
        send(up.getServiceClient(), commId, "uptransfer", open.getMessageContents());

        RSiElementUtil reply = new RSiElementUtil(listen(commId));
        assertEquals("CL_open", reply.getHeaderItem("reply_to_message_id"));
        assertEquals("CLtoSV", reply.getHeaderItem("direction"));
        Ret_value ret = reply.getRet_value();
        assertEquals(0, ret.get_result());
        assertTrue(new BasicProfileHelper(ret).getConv_id() > 0);
    }
}
