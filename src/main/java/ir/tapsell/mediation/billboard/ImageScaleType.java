/*
 * Lists three image scale types as plain constants with no fields.
 */
package ir.tapsell.mediation.billboard;

public enum ImageScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
