/*
 * Wraps a single Android Context, exposed as a read-only property.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context

internal class ContextHolder(val context: Context)
