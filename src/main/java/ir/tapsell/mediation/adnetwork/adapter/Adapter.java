/*
 * Contract for an ad network adapter, which reports its ad type and takes ad requests together
 * with an activity and a result listener; the default method rejects a request of the wrong type
 * by raising a TapsellException that names the adapter's type.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.core.internal.TapsellException;
import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;

public interface Adapter {

    AdType getType();

    void requestNewAd(AdapterRequest adRequest, Activity activity, AdNetworkRequestListener requestListener);

    default void throwInvalidAdapterError() {
        AdapterErrors.throwInvalidRequestType(this);
    }


    public static final class AdapterErrors {
        public static void throwInvalidRequestType(Adapter adapter) {
            try {
                throw new TapsellException("Invalid request type was received in ad network adapter with " + adapter.getType() + " type");
            } catch (Throwable thrown) {
                // sneakyThrow never returns normally, so the throw in front of it only makes the
                // catch block end in a throw statement.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the given throwable without declaring it as a checked exception
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
