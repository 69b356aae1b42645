package com.belnonex.rsi.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test helper: stubs/RsiStandInServer.java run on a free loopback port, its console typed into and read. */
class StandIn {

    final Process server;
    final Writer console;
    final BlockingQueue<String> printed = new LinkedBlockingQueue<>();
    final String endPoint;

    StandIn() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/RsiStandInServer.java", "0", "1000").redirectErrorStream(true).start();
        console = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> out.lines().forEach(printed::add));
        reader.setDaemon(true);
        reader.start();
        endPoint = printedLine("listening on ").substring("listening on ".length());
    }

    /** The next line the stand-in prints that starts so, skipping the others. */
    String printedLine(String start) throws InterruptedException {
        String line;
        while ((line = printed.poll(30, TimeUnit.SECONDS)) != null) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        return fail("the stand-in printed no line starting with " + start);
    }

    /** Types a request to the robot; gives its message id once the stand-in has queued it. */
    String request(String line) throws Exception {
        console.write(line + "\n");
        console.flush();
        return printedLine("sent ").split(" ")[1];
    }

    void stop() {
        server.destroy();
    }
}
