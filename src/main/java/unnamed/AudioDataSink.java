package unnamed;

/**
 * Where AudioRecorder hands the PCM it reads.
 */
public final class AudioDataSink {
    public interface AudioDataCallback {
        /**
         * Called once per chunk read; the recorder test counts these calls and records length.
         */
        void onAudioData(short[] data, int length);
    }
}
