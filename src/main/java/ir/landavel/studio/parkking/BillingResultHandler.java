/*
 * Adapts StoreBillingPlugin's static result handlers into a ResultCallback that carries the
 * originating PluginCall and plugin. The kind picks which handler receives the result and which
 * result type it is cast to.
 */
package ir.landavel.studio.parkking;

import com.getcapacitor.PluginCall;

import ir.landavel.studio.parkking.billing.ConnectResult;
import ir.landavel.studio.parkking.billing.PurchaseOutcome;
import ir.landavel.studio.parkking.billing.QueryResult;

import t6.ResultCallback;

public final class BillingResultHandler implements ResultCallback {
    public final int kind;
    public final PluginCall callback;
    public final StoreBillingPlugin plugin;

    /**
     * This two-argument form always yields kind 0, the query-result path; kinds 1 and above need
     * the three-argument constructor.
     */
    public BillingResultHandler(PluginCall pluginCall, StoreBillingPlugin storeBillingPlugin) {
        this.kind = 0;
        this.callback = pluginCall;
        this.plugin = storeBillingPlugin;
    }

    @Override // t6.ResultCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The query handler takes the call before the plugin, while the other two take the
                // plugin first.
                return StoreBillingPlugin.handleQueryResult(this.callback, this.plugin, (QueryResult) obj);
            case 1:
                return StoreBillingPlugin.handleConnectResult(this.plugin, this.callback, (ConnectResult) obj);
            default:
                return StoreBillingPlugin.handlePurchaseOutcome(this.plugin, this.callback, (PurchaseOutcome) obj);
        }
    }

    /**
     * Kind 1 routes a ConnectResult and any other value routes a PurchaseOutcome; the object given
     * to invoke must match the kind, or the cast throws ClassCastException.
     */
    public BillingResultHandler(StoreBillingPlugin storeBillingPlugin, PluginCall pluginCall, int i2) {
        this.kind = i2;
        this.plugin = storeBillingPlugin;
        this.callback = pluginCall;
    }
}
