package qualelio.ffmpegbat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** An external encoder command: its exit code, standard output bytes and error lines. */
class ProcessTaskTest {

    @Test
    void commandResultsAreCollected() throws Exception {
        ProcessTask task = new ProcessTask("sh", "-c", "printf 'frame'; echo 'first' >&2; echo 'second' >&2; exit 3");
        assertEquals(3, task.call());
        assertArrayEquals("frame".getBytes(), task.getInputStream().getInputStreamData());
        assertEquals(Arrays.asList("first", "second"), task.getErrorStream().getStringList());
    }
}
