/*
 * Runtime annotation for methods, carrying an only array of Info header kinds that defaults to
 * empty.
 */
package ir.tapsell.core.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoStandardHeaders {
    Info[] only() default {};

    enum Info {
        SdkVersion,
        Platform,
        UserId
    }
}
