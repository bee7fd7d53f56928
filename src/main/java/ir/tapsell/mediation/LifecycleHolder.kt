/*
 * Bundles a CoreLifecycle and a LifecycleScheduler so both can be passed as one value.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreLifecycle

internal class LifecycleHolder(
    val coreLifecycle: CoreLifecycle,
    val lifecycle: LifecycleScheduler
)
