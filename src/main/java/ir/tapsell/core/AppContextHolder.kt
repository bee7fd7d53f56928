/*
 * Holds an Android Context so other components can share it.
 */
package ir.tapsell.core

import android.content.Context

internal class AppContextHolder(val context: Context)
