/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone and hands it to dataSink. run() delivers up
 * to 160 samples per read and loops while running is true. start() builds the AudioRecord and its
 * buffer. run() counts failed and short reads, and past a threshold it calls stopAndRelease(),
 * which tears the recorder down and calls start() again. Init failures, recording-config changes
 * and re-inits are reported through StatReporter, and lasting trouble reaches the shared error
 * listener. The counters and audioRecord are plain fields shared by run(), stopAndRelease() and
 * the config callback.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AudioRecorder implements Runnable {

    private static String TAG = "AudioRecorder";
    AudioRecord audioRecord;
    private short[] buffer; // 录音数据缓存区
    public AudioDataSink.AudioDataCallback dataSink; // 接收录音数据
    public Thread recordThread; // 录音线程
    public boolean running;
    public int badReadCount = 0;
    /**
     * Consecutive short reads tolerated before the recorder is rebuilt; the count resets whenever
     * a full 160-sample read arrives.
     */
    private final int badReadLimit = 5000;
    /**
     * Consecutive negative read() results; any non-negative read resets it, and reaching 1200
     * triggers a rebuild.
     */
    public int errorCount;
    /**
     * Counts rebuilds caused by short reads and is never reset here; it drives the report on every
     * 20th rebuild and the error callback on every 40th.
     */
    public int reInitCount = 0;
    /**
     * Times in milliseconds that throttle re-init reports to at most one per 15 seconds for each
     * kind of failure.
     */
    private long lastErrorLogTime = 0;
    private long lastBadLogTime = 0;

    public final void start() {
        // The minimum size is in bytes and each 16-bit sample takes two, so the short buffer is
        // half as long: a result of 640 bytes gives 320 shorts.
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        buffer = new short[bufferSize / 2];

        try {
            // An exception from starting or from registering the callback is reported and passed
            // to the error listener, and the AudioRecord object stays in place.
            audioRecord.startRecording();
            // The recording-config callback API exists only from API 29, which matches the null
            // field on older versions.
            if (Build.VERSION.SDK_INT >= 29) {
                audioRecord.registerAudioRecordingCallback(AsyncTask.THREAD_POOL_EXECUTOR,
                        recordingCallback);
            }
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "AudioRecord.Init");
            params.put("msg", "初始化异常导致停止录音");
            StatReporter.report("native", "audio_record", params);
            ErrorHolder.ErrorHolderRef.errorListener.onError();
        }
    }

    /**
     * This is null below API 29. On newer versions each config change joins every config's
     * silencing, sources, session ids and format into one string for StatReporter.
     */
    AudioManager.AudioRecordingCallback recordingCallback =
            Build.VERSION.SDK_INT >= 29 ? new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                    StringBuilder sb = new StringBuilder();
                    for (AudioRecordingConfiguration config : configs) {
                        if (config != null) {
                            sb.append("ClientSilent：").append(config.isClientSilenced())
                                    .append(",AudioSource:").append(config.getAudioSource())
                                    .append(",ClientAudioSource:").append(config.getClientAudioSource())
                                    .append(",ClientAudioSessionId:").append(config.getClientAudioSessionId())
                            ;

                            // stopAndRelease sets audioRecord to null before start() builds a new
                            // one, so the callback can see null in between.
                            if (audioRecord != null)
                                sb.append(",AudioSessionId:").append(audioRecord.getAudioSessionId());
                            if (config.getClientFormat() != null)
                                sb.append(",ClientFormat:").append(config.getClientFormat().toString())
                                ;
                        } else {
                            sb.append("config is null");
                        }
                    }

                    Map<String, String> params = new ArrayMap<>();
                    params.put("action", "AmrRecorder onRecordingConfigChange");
                    params.put("msg", sb.toString());
                    StatReporter.report("native", "audio_silence", params);
                }
            } : null;

    /**
     * Stops, releases and unregisters the current recorder, then calls start() to build a new one.
     * An IllegalStateException from stop() still lets release() run. Any other exception skips the
     * rest of the teardown, but start() is still called.
     */
    private void stopAndRelease() {
    try {
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        audioRecord.release();
        if (Build.VERSION.SDK_INT >= 29) {
            audioRecord.unregisterAudioRecordingCallback(recordingCallback);
        }
        audioRecord = null;
    } catch (Exception e) {
        e.printStackTrace();
    }
    start();
}

    @Override
    public final void run() {
        // Reports once, each time run() begins.
        Map<String, String> params = new HashMap<>();
        params.put("action", "AmrRecorder Thread run()");
        StatReporter.report("native", "audio_record", params);
        while (running) {
            // Asks for 160 shorts, which is 20 ms at 8000 Hz. A negative return is an error code;
            // a smaller positive return is a short read.
            int ret = audioRecord.read(buffer, 0,
                    160); // 读取一次采样，得到一个buffer的音频数据
            // Error reads never reach dataSink. After 1200 of them in a row, the recorder is
            // rebuilt and the count restarts. A report is sent only if more than 15000 ms have
            // passed since the last one.
            if (ret < 0) {
                errorCount++;
                if (errorCount >= 1200) {
                    if (System.currentTimeMillis() - lastErrorLogTime > 1000 * 15) {
                        lastErrorLogTime = System.currentTimeMillis();
                        reportReInit(ret, "error code");
                    }
                    stopAndRelease();
                    errorCount = 0;
                }
                continue;
            } else {
                errorCount = 0;
            }
            // Short reads are still delivered below. After 5000 in a row, the recorder is rebuilt.
            // For example, the 20th rebuild sends a report, and the 40th both reports and calls
            // onError, because 40 % 20 and 40 % 40 are both 0.
            if (ret != 160) { // 读取的采样数不足160
                badReadCount++;
                if (badReadCount >= badReadLimit) {
                    if (System.currentTimeMillis() - lastBadLogTime > 1000 * 15) {
                        lastBadLogTime = System.currentTimeMillis();
                        reportReInit(ret, "read != 160");
                    }
                    reInitCount++;

                    if (reInitCount % 20 == 0) {
                        reportReInit(ret, "try 20, stop + start");
                    }

                    if (reInitCount % 40 == 0) {
                        ErrorHolder.ErrorHolderRef.errorListener.onError();
                    }

                    stopAndRelease();
                    badReadCount = 0;
                }
            } else {
                badReadCount = 0;
            }
            // Passes the shared buffer with the count actually read; the next read overwrites the
            // buffer.
            dataSink.onAudioData(buffer, ret);
        }
    }

    /**
     * Builds a re-init stat event with the message, the current reInitCount and the raw read
     * result.
     */
    private void reportReInit(int ret, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "AudioRecord.reInit");
        params.put("msg", msg);
        params.put("tryCount", reInitCount + "");
        params.put("read", String.valueOf(ret));
        StatReporter.report("native", "audio_record", params);
    }
}
