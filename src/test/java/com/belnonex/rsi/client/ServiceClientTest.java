package com.belnonex.rsi.client;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.content.MessageContents;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;

import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.junit.jupiter.api.Test;

/** What ServiceClient writes, files included, its own parser reads back. */
class ServiceClientTest {

    @Test
    void filesSurviveTheMultipartRoundTrip() throws Exception {
        // An echo server: the reply is the robot's own request, with its Content-Type.
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().set("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        echo.start();
        try {
            byte[] bytes = new byte[70000];
            new Random(7).nextBytes(bytes);
            AttachedFile file = new AttachedFile();
            file.set_file_name("data.mp4");
            file.set_mime_type("mp4");
            file.set_byte_array(bytes);
            Ret_value ret = new Ret_value();
            ret.set_attached_file(file);
            MessageContents request = new RSiElementUtil(ret).getMessageContents();

            ConnectionInfo info = new ConnectionInfo();
            info.set_endpointname("http://localhost:" + echo.getAddress().getPort() + "/rsi");
            UpChannelServiceStub stub = new UpChannelServiceStub(info, 10000);
            stub.setUserPwd(info.get_username(), info.get_password());
            ServiceClient client = stub.getServiceClient();
            client.setCommHeader(RSiElementUtil.getComm_header("COMM_1", "uptransfer", request.getDocument()));
            MessageContents reply = client.sendReceive(request);

            assertEquals("uptransfer", reply.getCommHeaderParam("message_identifier"));
            AttachedFile back = new RSiElementUtil(reply).getRet_value().get_attached_file(0);
            assertEquals("data.mp4", back.get_file_name());
            assertArrayEquals(bytes, back.get_byte_array());
        } finally {
            echo.stop(0);
        }
    }
}
