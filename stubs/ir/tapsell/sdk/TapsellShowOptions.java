// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): show options (none are used).
package ir.tapsell.sdk;

public class TapsellShowOptions {
}
