/*
 * Bundles the consent handler with the two lifecycles the consent tasks use.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreLifecycle

internal class ConsentDependencies(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: LifecycleScheduler
)
