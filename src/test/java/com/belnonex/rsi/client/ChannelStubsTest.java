package com.belnonex.rsi.client;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The robot's two channels, as ClientTunnel drives them, against the stand-in server in stubs/. */
class ChannelStubsTest {

    static StandIn standIn;
    static DownChannelServiceStub down;
    static UpChannelServiceStub up;

    @BeforeAll
    static void startStandIn() throws Exception {
        standIn = new StandIn();
        ConnectionInfo info = new ConnectionInfo();
        info.set_endpointname(standIn.endPoint);
        down = new DownChannelServiceStub(info, 0);
        down.setUserPwd(info.get_username(), info.get_password());
        up = new UpChannelServiceStub(info, 10000);
        up.setUserPwd(info.get_username(), info.get_password());
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop();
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

        standIn.request("sync Motion_profile forward conv_id=1 value=1");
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
        String line = standIn.printedLine("robot sync to " + util.getHeaderItem("message_id"));
        assertTrue(line.endsWith("file=data.bin application/octet-stream 5000 bytes"), line);

        send(up.getServiceClient(), commId, "disconnect", RSiElementUtil.getEmptyElem());
        assertEquals("quit", listen(commId).getCommHeaderParam("message_identifier"));
    }
}
