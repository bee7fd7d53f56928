/*
 * Lists nine interpolator kinds as plain constants with no fields.
 */
package ir.tapsell.mediation.billboard;

public enum InterpolatorType {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    ANTICIPATE,
    ANTICIPATE_OVERSHOOT,
    BOUNCE,
    CYCLE,
    OVERSHOOT
}
