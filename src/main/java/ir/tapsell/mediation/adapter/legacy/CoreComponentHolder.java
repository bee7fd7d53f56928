/*
 * Static slot for the core component whose context the adapter providers read.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.di.CoreComponent;

public final class CoreComponentHolder {
    public static CoreComponent instance;
}
