// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): request options, sent to the server.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;

public class TapsellAdRequestOptions {
    SdkPlatformEnum sdkPlatform;
    Platform devPlatform;

    public void setSdkPlatform(SdkPlatformEnum sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
    }

    public void setDevPlatform(Platform devPlatform) {
        this.devPlatform = devPlatform;
    }
}
