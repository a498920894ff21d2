/*
 * Stand-in for a vendor SDK's initializer (vendor.sdk.core.init, not to be had): records the key it
 * was started with; the SDK's own work is not rebuilt.
 */
package vendor.sdk.core.init;

public class SdkInitializer {
    private static String appKey;

    public static void init(String key) {
        appKey = key;
    }
}
