package ir.tapsell.core.internal.init

import h6.q_2

/**
 * Only name and initializerClass must be given; gdprClass stays null unless passed.
 */
internal open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = q_2.a,
    val gdprClass: String? = null
)
