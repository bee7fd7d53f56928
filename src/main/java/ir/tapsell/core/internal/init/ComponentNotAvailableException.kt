/*
 * Thrown with a message naming the component that could not be obtained.
 */
package ir.tapsell.core.internal.init

import ir.tapsell.core.internal.TapsellException

internal class ComponentNotAvailableException(component: String) :
    TapsellException("Could not obtain Tapsell component $component")
