package ir.tapsell.core.internal.init

/**
 * Marks the component object a module registers with TapsellInternals.
 */
interface TapsellModuleComponent
