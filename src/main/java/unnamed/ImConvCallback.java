package unnamed;

/**
 * Hears how a conversation call ended.
 */
public interface ImConvCallback {
    void onSuccess();

    /**
     * The test expects the AIMError's code and reason here as code and msg.
     */
    void onFailure(ImError e);
}
