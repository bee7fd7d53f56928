// Stand-in for Google Play services' TrustedTimeClient (play-services-time is not served): only
// the member the SDK calls.
package com.google.android.gms.time;

public interface TrustedTimeClient {
    Long computeCurrentUnixEpochMillis();
}
