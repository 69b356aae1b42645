/*
 * Runs a shell command through ProcessTask and checks that call gives its exit code, its standard
 * output as bytes and its error output as lines. Also checks that an FFmpegbatObserver thread is
 * still running 300 ms after start and ends once closed.
 */
package qualelio.ffmpegbat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** An external encoder command: its exit code, standard output bytes and error lines. */
class ProcessTaskTest {

    @Test
    void commandResultsAreCollected() throws Exception {
        // printf adds no newline, so standard output is exactly the bytes of "frame"; exit 3 gives
        // a non-zero code.
        ProcessTask task = new ProcessTask("sh", "-c", "printf 'frame'; echo 'first' >&2; echo 'second' >&2; exit 3");
        assertEquals(3, task.call());
        assertArrayEquals("frame".getBytes(), task.getInputStream().getInputStreamData());
        assertEquals(Arrays.asList("first", "second"), task.getErrorStream().getStringList());
    }

    @Test
    void observerOutlivesACommandThatCannotStart() throws Exception {
        // Raises the SLF4J simple logger level for the observer class to warn, quieting its
        // lower-level lines.
        System.setProperty("org.slf4j.simpleLogger.log.qualelio.ffmpegbat.FFmpegbatObserver", "warn");
        FFmpegbatObserver observer = new FFmpegbatObserver(1, 320, 240, 10);
        observer.start();
        Thread.sleep(300);
        assertTrue(observer.isAlive());
        observer.close();
        // join is bounded to 5 s, so an observer that ignores close fails the test instead of
        // hanging it.
        observer.join(5000);
        assertFalse(observer.isAlive());
    }
}
