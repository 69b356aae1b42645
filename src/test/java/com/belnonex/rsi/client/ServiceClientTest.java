package com.belnonex.rsi.client;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.client.content.XopFileBody;
import com.belnonex.rsi.client.content.XopSoapBody;
import com.belnonex.rsi.helper.ProfileHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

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
            new ProfileHelper(ret).setDetail("<id>robot01</id> & more");
            RSiElementUtil util = new RSiElementUtil(ret);
            util.setOperationParam("metadatas", "a & <b>");
            MessageContents request = util.getMessageContents();

            ConnectionInfo info = new ConnectionInfo();
            info.set_endpointname("http://localhost:" + echo.getAddress().getPort() + "/rsi");
            UpChannelServiceStub stub = new UpChannelServiceStub(info, 10000);
            stub.setUserPwd(info.get_username(), info.get_password());
            ServiceClient client = stub.getServiceClient();
            client.setCommHeader(RSiElementUtil.getComm_header("COMM_1", "uptransfer", request.getDocument()));
            MessageContents reply = client.sendReceive(request);

            assertEquals("uptransfer", reply.getCommHeaderParam("message_identifier"));
            Ret_value backValue = new RSiElementUtil(reply).getRet_value();
            AttachedFile back = backValue.get_attached_file(0);
            assertEquals("data.mp4", back.get_file_name());
            assertArrayEquals(bytes, back.get_byte_array());
            assertEquals("<id>robot01</id> & more", backValue.get_detail_info().get_detail());
            assertEquals("a & <b>", new RSiElementUtil(reply).getOperationParam("metadatas"));
        } finally {
            echo.stop(0);
        }
    }

    @Test
    void indentedRepliesKeepEachFileAndTheirDetail() throws Exception {
        String cp = "xmlns:cp=\"http://www.alvetra.org/schemas/V02/Common_profile\"";
        String entry = "<cp:attached_file>\n <cp:file_name>%s</cp:file_name>\n <cp:byte_array><xop:Include"
                + " xmlns:xop=\"http://www.w3.org/2004/08/xop/include\" href=\"cid:%s\"/></cp:byte_array>\n</cp:attached_file>\n";
        MessageContents reply = new MessageContents(ServiceClient.stringToElement(
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header/><soapenv:Body>"
                + "<rsi:RSi xmlns:rsi=\"http://www.alvetra.org/schemas\"><cp:Ret_value " + cp + "><cp:robo_header/>"
                + "<cp:result>0</cp:result><cp:detail_code>0</cp:detail_code><cp:detail_info>\n <cp:detail>ok</cp:detail>\n</cp:detail_info>"
                + "<cp:attached_files cp:file_count=\"2\">\n" + String.format(entry, "a.mp4", "a@x") + String.format(entry, "b.mp4", "b@x")
                + "</cp:attached_files></cp:Ret_value></rsi:RSi></soapenv:Body></soapenv:Envelope>"));
        assertEquals("a.mp4", reply.getFileMap().get("a@x").get_file_name());
        assertEquals("b.mp4", reply.getFileMap().get("b@x").get_file_name());
        assertEquals(2, reply.getFileMap().size());
        assertEquals("ok", new RSiElementUtil(reply).getRet_value().get_detail_info().get_detail());
    }

    @Test
    void bodiesAreWrittenAsDeclared() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element a = doc.createElementNS("urn:x", "a");
        a.appendChild(doc.createElementNS("urn:x", "b")).setTextContent("1 < 2");
        assertEquals("<a xmlns=\"urn:x\"><b xmlns=\"urn:x\">1 &lt; 2</b></a>", ServiceClient.elementToString(a));

        XopSoapBody soap = new XopSoapBody("", "<b>caf\u00e9</b>", "application/xop+xml", StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        soap.writeTo(out);
        Element parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement();
        assertEquals("caf\u00e9", parsed.getTextContent());

        File file = File.createTempFile("body", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        XopFileBody body = new XopFileBody(file, "mp4", "f@x");
        out.reset();
        body.writeTo(out);
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
        assertEquals(3, body.getContentLength());
    }
}
