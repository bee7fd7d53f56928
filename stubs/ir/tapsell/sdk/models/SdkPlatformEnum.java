// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): which SDK asks (sent to the server).
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    MEDIATION
}
