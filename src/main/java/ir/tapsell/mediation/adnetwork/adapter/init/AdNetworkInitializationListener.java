/*
 * Receives an ad network's initialization result: the built adapter registry on success, or an
 * error message on failure.
 */
package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

public interface AdNetworkInitializationListener {

    void onSuccess(AdapterRegistry adapterRegistry);

    void onFailure(String errorMessage);

}
