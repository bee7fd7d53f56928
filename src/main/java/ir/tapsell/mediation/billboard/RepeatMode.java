/*
 * Lists three repeat modes as plain constants with no fields.
 */
package ir.tapsell.mediation.billboard;

public enum RepeatMode {
    RESTART,
    REVERSE,
    INFINITE
}
