package unnamed;

/**
 * Holds the listener that AudioRecorder calls when recording fails; the caller sets it.
 */
public final class ErrorHolder {
    public interface ErrorListener {
        void onError();
    }

    public static final class ErrorHolderRef {
        /**
         * Static: one listener for the whole process, null until a caller sets it.
         */
        public static ErrorListener errorListener;
    }
}
