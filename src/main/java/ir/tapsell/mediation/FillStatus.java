/*
 * Two-state outcome of a fill: FILLED or FAILURE.
 */
package ir.tapsell.mediation;

public enum FillStatus {
    FILLED,
    FAILURE
}
