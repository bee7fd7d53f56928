/*
 * Resolves a PluginCall from an asynchronous billing result. Kind 0 expects a Boolean and unboxes
 * it for resolveBooleanResult, and any other kind expects a QueryResult; a null Boolean would
 * throw NullPointerException at the unboxing.
 */
package ir.landavel.studio.parkking;

import com.getcapacitor.PluginCall;

import ir.landavel.studio.parkking.billing.QueryResult;

import t6.ResultCallback;

public final class PluginResultHandler implements ResultCallback {
    public final int kind;
    public final PluginCall call;

    public PluginResultHandler(PluginCall pluginCall, int i2) {
        this.kind = i2;
        this.call = pluginCall;
    }

    @Override // t6.ResultCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return StoreBillingPlugin.resolveBooleanResult(this.call, ((Boolean) obj).booleanValue());
            default:
                return StoreBillingPlugin.resolveQueryResult(this.call, (QueryResult) obj);
        }
    }
}
