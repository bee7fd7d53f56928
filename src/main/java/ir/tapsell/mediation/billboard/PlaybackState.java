/*
 * Lists four playback states as plain constants with no fields.
 */
package ir.tapsell.mediation.billboard;

public enum PlaybackState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED
}
