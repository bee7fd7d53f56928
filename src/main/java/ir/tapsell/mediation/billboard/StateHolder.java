/*
 * Static slot for the BillboardAdHolder. AdRendererRegistryProvider reads its registry, so this
 * slot must be set before that provider's first get().
 */
package ir.tapsell.mediation.billboard;

public final class StateHolder {

    public static BillboardAdHolder adHolder;
}
