/*
 * Static, mutable slot for an EmptyMarker; it stays null until something assigns it.
 */
package ir.tapsell.mediation.billboard;

public final class MarkerHolder {

    public static EmptyMarker marker;
}
