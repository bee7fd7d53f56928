/*
 * Moshi JSON qualifier, kept at runtime so matching qualified adapters are found.
 */
package ir.tapsell.core.utils.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface Minutes {}
