/*
 * Static factories that pair an amount with a TimeUnit to make Time values, plus wall-clock
 * readings from System.currentTimeMillis.
 */
package ir.tapsell.core.utils.common;

import java.util.concurrent.TimeUnit;

public final class TimeKt {
    public static final Time days(long amount) {
        return new Time(amount, TimeUnit.DAYS);
    }

    public static final Time hours(long amount) {
        return new Time(amount, TimeUnit.HOURS);
    }

    public static final Time millis(long amount) {
        return new Time(amount, TimeUnit.MILLISECONDS);
    }

    public static final Time minutes(long amount) {
        return new Time(amount, TimeUnit.MINUTES);
    }

    public static final Time now() {
        return new Time(nowMillis(), TimeUnit.MILLISECONDS);
    }

    public static final long nowMillis() {
        return System.currentTimeMillis();
    }

    public static final Time seconds(long amount) {
        return new Time(amount, TimeUnit.SECONDS);
    }

    /**
     * Math.pow yields a double cast to long, so base 2, exponent 3 gives 8 seconds; a negative
     * exponent truncates to 0, and huge results clamp to Long.MAX_VALUE.
     */
    public static final Time secondsExponentialBackoff(int base, int exponent) {
        return new Time((long) Math.pow(base, exponent), TimeUnit.SECONDS);
    }
}
