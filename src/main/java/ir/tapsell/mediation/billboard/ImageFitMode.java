/*
 * Lists five image fit modes as plain constants with no fields.
 */
package ir.tapsell.mediation.billboard;

public enum ImageFitMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
