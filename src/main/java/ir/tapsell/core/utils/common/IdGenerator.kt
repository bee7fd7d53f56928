package ir.tapsell.core.utils.common

import java.util.UUID
import kotlin.random.Random

object IdGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** A random UUID. */
    fun generateId(): String = UUID.randomUUID().toString()

    /** A random id of [length] letters and digits. */
    fun generateCustomId(length: Int = 12): String =
        buildString(length) { repeat(length) { append(CHARACTERS[Random.nextInt(CHARACTERS.length)]) } }
}
