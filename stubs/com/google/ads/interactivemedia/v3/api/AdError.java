// Stand-in for IMA's ad error (com.google.ads.interactivemedia, not served): an exception with a message.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
