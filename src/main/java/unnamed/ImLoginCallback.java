package unnamed;

/**
 * Hears how a login or logout ended.
 */
public interface ImLoginCallback {
    void onSuccess();

    /**
     * Called instead of onSuccess; the session uid is then left unchanged.
     */
    void onFailure(ImError e);
}
