/*
 * Runs an AudioRecorder on its own thread until its data sink has received three chunks. It then
 * clears the running flag and expects the thread to end, the first chunk to hold 160 samples, and
 * no error reported.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    @Test
    public void sinkReceivesChunksUntilStopped() throws Exception {
        List<String> errors = new CopyOnWriteArrayList<>();
        // The error listener is a static field, so it applies to every recorder in the process.
        ErrorHolder.ErrorHolderRef.errorListener = () -> errors.add("error");
        // The sink is called from the record thread, so lengths uses a thread-safe list.
        List<Integer> lengths = new CopyOnWriteArrayList<>();
        CountDownLatch chunks = new CountDownLatch(3);
        AudioRecorder recorder = new AudioRecorder();
        recorder.dataSink = (data, length) -> {
            lengths.add(length);
            chunks.countDown();
        };
        recorder.start();
        recorder.running = true;
        recorder.recordThread = new Thread(recorder);
        recorder.recordThread.start();
        // Fails the test if three chunks do not arrive within 10 seconds.
        assertTrue(chunks.await(10, SECONDS));
        // Clearing running must let the record loop end; join then waits up to 10 seconds for it.
        recorder.running = false;
        recorder.recordThread.join(10000);
        assertFalse(recorder.recordThread.isAlive());
        assertEquals(160, (int) lengths.get(0));
        assertTrue(errors.isEmpty());
    }
}
