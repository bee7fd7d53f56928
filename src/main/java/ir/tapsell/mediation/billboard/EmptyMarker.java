/*
 * Class with no members; MarkerHolder keeps a static reference of this type.
 */
package ir.tapsell.mediation.billboard;

public final class EmptyMarker {
}
