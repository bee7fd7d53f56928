/*
 * Marker component for ad network adapters that adds nothing to TapsellModuleComponent.
 */
package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.core.internal.init.TapsellModuleComponent;

public interface AdapterComponent extends TapsellModuleComponent {


}
