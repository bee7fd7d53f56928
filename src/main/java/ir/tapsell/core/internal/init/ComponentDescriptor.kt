/*
 * Carries a component's name, initializer class name, dependency names (none by default) and an
 * optional GDPR class name.
 */
package ir.tapsell.core.internal.init

internal open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList(),
    val gdprClass: String? = null
)
