/*
 * Single shared exception reporting that the app's status is inactive; the private constructor
 * makes INSTANCE the only object of this class.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.core.internal.TapsellException;

public final class InactiveAppStatusError extends TapsellException {
    public static final InactiveAppStatusError INSTANCE = new InactiveAppStatusError();

    private InactiveAppStatusError() {
        super("AppStatus is Inactive. Contact support to activate your app.");
    }
}
