/*
 * Marker annotation kept at runtime so it can be read by reflection.
 */
package ir.tapsell.core.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Gzip {
}
