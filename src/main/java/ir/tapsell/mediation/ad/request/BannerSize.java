/*
 * Lists the banner dimensions a request can ask for, each pairing a numeric code with a width and
 * height, passed to the constructor in that order.
 */
package ir.tapsell.mediation.ad.request;

public enum BannerSize {
    BANNER_300_50(0,300,50),
    BANNER_320_50(1,320,50),
    BANNER_320_90(2,320,90),
    BANNER_320_100(3,320,100),
    BANNER_250_250(4,250,250),
    BANNER_300_250(5,300,250),
    BANNER_468_60(6,468,60),
    BANNER_728_90(7,728,90),
    BANNER_160_600(8,160,600),
    /**
     * The adaptive entry has the same 320 by 50 size as BANNER_320_50 but its own code of 9.
     */
    BANNER_ADAPTIVE(9,320,50);

    public static final Companion Companion = new Companion();

    private final int height;
    private final int value;
    private final int width;

    public static final class Companion {
    }

    BannerSize(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }


    public final int getHeight() {
        return this.height;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getWidth() {
        return this.width;
    }
}
