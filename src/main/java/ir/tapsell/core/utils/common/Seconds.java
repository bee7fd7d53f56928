package ir.tapsell.core.utils.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import w5.t_2;

/**
 * Kept at runtime, so this unit marker stays visible to reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@t_2
public @interface Seconds {}
