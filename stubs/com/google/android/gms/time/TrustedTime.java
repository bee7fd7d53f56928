// Stand-in for Google Play services' TrustedTime (play-services-time is not served): creating a
// client always fails, so no trusted time is ever available.
package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TrustedTime {
    private TrustedTime() {
    }

    public static Task<TrustedTimeClient> createClient(Context context) {
        return Tasks.forException(new UnsupportedOperationException("play-services-time is not available"));
    }
}
