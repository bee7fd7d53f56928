/*
 * Passes a component's name, initializer class, dependencies and GDPR class unchanged to the core
 * descriptor.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.init.ComponentDescriptor

internal class MediationComponentDescriptor(
    name: String,
    initializerClass: String,
    dependencies: List<String>,
    gdprClass: String,
) : ComponentDescriptor(name, initializerClass, dependencies, gdprClass)
