/*
 * Plain holder of login settings; ImTokenCallback reads deviceId and appKey from it.
 */
package unnamed;

public final class ImLoginConfig {
    public String appKey;
    public String deviceId;
    public String region;
    public String version;
    public String secret;
    public String tenant;
}
