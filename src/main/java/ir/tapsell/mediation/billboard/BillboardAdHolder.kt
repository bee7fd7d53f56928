/*
 * Exposes a given OnboardAdFactory through its AdRendererRegistry type.
 */
package ir.tapsell.mediation.billboard

class BillboardAdHolder(holder: OnboardAdFactory) {
    val registry: AdRendererRegistry = holder
}
