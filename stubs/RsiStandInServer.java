/*
 * STAND-IN, not the real server. A plain stand-in for the robot-service (RSi) server, a server that
 * commands robots and cannot be had here. JDK only, listening on loopback; start it from the repo root:
 *
 *     java stubs/RsiStandInServer.java [port] [listen wait ms]      (defaults: 18080, 10000)
 *
 * It serves <end_point>/DownChannelService and <end_point>/UpChannelService in the robot's own
 * multipart/related XOP form. connect gives a new comm_id; listen waits for a message queued to the
 * robot and answers downtransfer with it, else selfTimeout; after disconnect, quit. Requests from the
 * robot (CLtoSV, sync or async) get a success Ret_value with reply_to_message_id set on the next
 * listen, and an async one then one distributed reply (last_reply 1) with the same value. Basic_profile
 * open gives a new conv_id; open with a certification gives a challenge instead, and challenge_response
 * gives a new conv_id when the encrypted_hash, decrypted with the attached certificate's public key,
 * reads back that challenge (an error result otherwise). A request naming a conv_id never given on open
 * gets rsi_fault.
 *
 * Requests to the robot are lines typed on standard input:
 *     <sync|async|notify> <profile> <operation> [name=value ...]
 * e.g.  async Multimedia_profile distribute_camera_image conv_id=1 id=cam span=1000 options={...}
 * Each message the robot sends back is printed as one line: what it answers, its values, detail and
 * each attached file's name, type and byte count.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RsiStandInServer {

    static final String RSI = "http://www.alvetra.org/schemas";
    static final String CP = "http://www.alvetra.org/schemas/V02/Common_profile";
    static final String HEAD = "http://www.alvetra.org/schemas/V02/Comm_header";
    static final String QUIT = "";

    /** Messages waiting for the robot's next listen, by comm_id. */
    static final Map<String, BlockingQueue<String>> sessions = new ConcurrentHashMap<>();
    /** conv_ids given out on open. */
    static final Set<String> convIds = ConcurrentHashMap.newKeySet();
    /** The challenge of a certification open waiting for its challenge_response, by comm_id. */
    static final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    static final AtomicLong counter = new AtomicLong();
    static long listenWait;

    record Challenge(String text, PublicKey key) {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        listenWait = args.length > 1 ? Long.parseLong(args[1]) : 10000;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RsiStandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on http://localhost:" + server.getAddress().getPort() + "/rsi");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] t = line.trim().split("\\s+");
            if (t.length < 3) {
                continue;
            }
            String id = "SV_" + counter.incrementAndGet();
            StringBuilder params = new StringBuilder();
            for (int i = 3; i < t.length; i++) {
                String[] nv = t[i].split("=", 2);
                params.append("<ns:").append(nv[0]).append('>').append(escape(nv.length > 1 ? nv[1] : ""))
                        .append("</ns:").append(nv[0]).append('>');
            }
            String msg = message(RSI + "/V02/" + t[1], t[2], "SVtoCL", t[0], id, "", params.toString());
            for (Map.Entry<String, BlockingQueue<String>> s : sessions.entrySet()) {
                s.getValue().add(msg);
                System.out.println("sent " + id + " to " + s.getKey() + ": " + t[0] + " " + t[1] + "." + t[2]);
            }
        }
    }

    static void handle(HttpExchange ex) {
        try {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            b.find();
            Map<String, byte[]> parts = parts(ex.getRequestBody().readAllBytes(), b.group(1));
            Element envelope = parse(parts.remove("soap"));
            Element header = firstChild(firstChild(envelope));
            Element rsi = firstChild((Element) firstChild(envelope).getNextSibling());
            String ident = text(header, "message_identifier");
            String commId = text(header, "comm_id");
            String body = "<rsi:RSi xmlns:rsi=\"" + RSI + "\"></rsi:RSi>";
            if (ident.equals("connect")) {
                commId = "COMM_" + counter.incrementAndGet();
                sessions.put(commId, new LinkedBlockingQueue<>());
                System.out.println("connected " + commId);
            } else if (ident.equals("listen")) {
                BlockingQueue<String> queue = sessions.get(commId);
                String msg = queue == null ? QUIT : queue.poll(listenWait, TimeUnit.MILLISECONDS);
                ident = msg == null ? "selfTimeout" : msg.equals(QUIT) ? "quit" : "downtransfer";
                body = ident.equals("downtransfer") ? msg : body;
            } else if (ident.equals("uptransfer")) {
                fromRobot(commId, rsi, parts);
            } else if (ident.equals("disconnect")) {
                BlockingQueue<String> queue = sessions.remove(commId);
                if (queue != null) {
                    queue.add(QUIT);
                }
                System.out.println("disconnected " + commId);
            }
            reply(ex, commId, ident, body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A message from the robot: its own request gets a reply queued; anything else is printed. */
    static void fromRobot(String commId, Element rsi, Map<String, byte[]> files) throws Exception {
        Element op = firstChild(rsi);
        Element robo = firstChild(op);
        String direction = text(robo, "direction");
        String type = text(robo, "message_type");
        String id = text(robo, "message_id");
        String profile = op.getNamespaceURI().substring(op.getNamespaceURI().lastIndexOf('/') + 1);
        if (direction.equals("CLtoSV")) {
            System.out.println("robot request " + id + ": " + type + " " + profile + "." + op.getLocalName());
            BlockingQueue<String> queue = sessions.get(commId);
            if (queue == null || !(type.equals("sync") || type.equals("async"))) {
                return;
            }
            String convId = text(op, "conv_id");
            if (convId != null && !convIds.contains(convId)) {
                queue.add(message(CP, "rsi_fault", "CLtoSV", type, "SV_" + counter.incrementAndGet(), id,
                        "<ns:message>conv_id " + escape(convId) + " was never given on open</ns:message>"));
                return;
            }
            String params = retValue(commId, profile + "." + op.getLocalName(), op, files);
            queue.add(message(CP, "Ret_value", "CLtoSV", type, "SV_" + counter.incrementAndGet(), id, params));
            if (type.equals("async")) {
                queue.add(message(CP, "Ret_value", "CLtoSV", "distribute", "SV_" + counter.incrementAndGet(), id, params));
            }
            return;
        }
        StringBuilder line = new StringBuilder("robot " + type + " to " + text(robo, "reply_to_message_id") + " ("
                + op.getLocalName() + ", last_reply " + text(robo, "last_reply") + "):");
        for (Node n = robo.getNextSibling(); n != null; n = n.getNextSibling()) {
            Element e = (Element) n;
            if (e.getLocalName().equals("detail_info") && firstChild(e) != null) {
                line.append(' ').append(firstChild(e).getLocalName()).append('=').append(firstChild(e).getTextContent());
            } else if (e.getLocalName().equals("attached_files")) {
                for (Node n2 = e.getFirstChild(); n2 != null; n2 = n2.getNextSibling()) {
                    Element f = (Element) n2;
                    byte[] bytes = attached(f, files);
                    line.append(" file=").append(text(f, "file_name")).append(' ')
                            .append(text(f, "mime_type")).append(' ')
                            .append(bytes == null ? 0 : bytes.length).append(" bytes");
                }
            } else {
                line.append(' ').append(e.getLocalName()).append('=').append(e.getTextContent());
            }
        }
        System.out.println(line);
    }

    /** The Ret_value parameters answering a robot request: a conv_id, a challenge or success. */
    static String retValue(String commId, String operation, Element op, Map<String, byte[]> files) throws Exception {
        String result = "0";
        String detail = "<cp:detail>success</cp:detail>";
        if (operation.equals("Basic_profile.open") && op.getElementsByTagNameNS("*", "certification").getLength() > 0) {
            Challenge challenge = new Challenge(UUID.randomUUID().toString(), CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(attached(op, files))).getPublicKey());
            challenges.put(commId, challenge);
            detail = "<cp:challenge>" + challenge.text() + "</cp:challenge>";
        } else if (operation.equals("Basic_profile.open") || (operation.equals("Basic_profile.challenge_response")
                && readsBack(challenges.remove(commId), text(op, "encrypted_hash")))) {
            String convId = Long.toString(counter.incrementAndGet());
            convIds.add(convId);
            detail = "<cp:conv_id>" + convId + "</cp:conv_id>";
        } else if (operation.equals("Basic_profile.challenge_response")) {
            result = "-1";
            detail = "<cp:detail>challenge not read back</cp:detail>";
        }
        return "<ns:result>" + result + "</ns:result><ns:detail_code>0</ns:detail_code><cp:detail_info>" + detail + "</cp:detail_info>";
    }

    /** Whether the Base64 encrypted_hash, decrypted with the certificate's public key, is the challenge. */
    static boolean readsBack(Challenge challenge, String encryptedHash) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, challenge.key());
            byte[] text = cipher.doFinal(Base64.getDecoder().decode(encryptedHash));
            return challenge.text().equals(new String(text, StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("challenge not read back: " + e);
            return false;
        }
    }

    /** The bytes of the first file attached under an element (xop:Include), or null. */
    static byte[] attached(Element parent, Map<String, byte[]> files) {
        Node include = parent.getElementsByTagNameNS("*", "Include").item(0);
        return include == null ? null : files.get(((Element) include).getAttribute("href").replace("cid:", ""));
    }

    /** An RSi message as the robot's parser reads it: no whitespace between elements. */
    static String message(String ns, String op, String direction, String type, String id, String replyTo, String params) {
        return "<rsi:RSi xmlns:rsi=\"" + RSI + "\" xmlns:cp=\"" + CP + "\"><ns:" + op + " xmlns:ns=\"" + ns + "\">"
                + "<cp:robo_header><cp:version>2.3</cp:version><cp:direction>" + direction + "</cp:direction>"
                + "<cp:message_type>" + type + "</cp:message_type><cp:message_id>" + id + "</cp:message_id>"
                + "<cp:reply_to_message_id>" + replyTo + "</cp:reply_to_message_id><cp:last_reply>1</cp:last_reply>"
                + "<cp:timestamp>" + java.time.LocalDateTime.now().withNano(0) + "</cp:timestamp></cp:robo_header>"
                + params + "</ns:" + op + "></rsi:RSi>";
    }

    static void reply(HttpExchange ex, String commId, String ident, String rsi) throws Exception {
        String boundary = "MIMEBoundary_standin_" + counter.incrementAndGet();
        String soap = "<?xml version='1.0' encoding='UTF-8'?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Header><head:comm_header xmlns:head=\"" + HEAD + "\">"
                + (commId == null ? "" : "<head:comm_id>" + commId + "</head:comm_id>")
                + "<head:message_identifier>" + ident + "</head:message_identifier></head:comm_header></soapenv:Header>"
                + "<soapenv:Body>" + rsi + "</soapenv:Body></soapenv:Envelope>";
        String entity = "--" + boundary + "\r\nContent-Type: application/xop+xml; charset=UTF-8\r\n"
                + "Content-Transfer-Encoding: binary\r\nContent-ID: <soap@standin>\r\n\r\n" + soap + "\r\n--" + boundary + "--\r\n";
        byte[] bytes = entity.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "multipart/related; boundary=" + boundary
                + "; type=\"application/xop+xml\"; start=\"<soap@standin>\"; start-info=\"text/xml\"");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart body by Content-ID (without brackets); the first part is "soap". */
    static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String[] chunks = ("\r\n" + new String(body, StandardCharsets.ISO_8859_1)).split("\r\n--" + Pattern.quote(boundary));
        for (int i = 1; i < chunks.length; i++) {
            int end = chunks[i].indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            Matcher id = Pattern.compile("(?i)content-id:\\s*<?([^>\r\n]*)").matcher(chunks[i].substring(0, end));
            String key = parts.isEmpty() ? "soap" : id.find() ? id.group(1) : "part" + i;
            parts.put(key, chunks[i].substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String text(Element parent, String localName) {
        Node n = parent.getElementsByTagNameNS("*", localName).item(0);
        return n == null ? null : n.getTextContent();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
