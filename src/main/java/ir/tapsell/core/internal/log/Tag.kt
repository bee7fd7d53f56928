package ir.tapsell.core.internal.log

/**
 * A named log tag.
 */
class Tag(val name: String)
