/*
 * Passes the user's GDPR consent choice to the Tapsell SDK after tracing it.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr;

import android.app.Activity;

import ir.tapsell.core.internal.log.Tlog;
import ir.tapsell.mediation.adapter.legacy.LegacyAdapterComponent;
import ir.tapsell.mediation.adapter.legacy.LegacyLogTag;
import ir.tapsell.mediation.gdpr.AdapterGdprManager;
import ir.tapsell.sdk.Tapsell;

public final class LegacyGdprManager extends AdapterGdprManager<LegacyAdapterComponent> {

    @Override
    public void setUserConsent(Activity activity, boolean consent) {
        // Only the consent flag is logged under the Legacy tag, and then it is forwarded to
        // Tapsell.setGDPRConsent.
        Tlog.INSTANCE.trace(LegacyLogTag.TAG, "setUserConsent: " + consent);
        Tapsell.setGDPRConsent(consent);
    }
}
