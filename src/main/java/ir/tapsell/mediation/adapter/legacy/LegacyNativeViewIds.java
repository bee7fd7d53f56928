/*
 * Copies the resource ids of the native ad layout's logo, title, description, banner, video,
 * call-to-action and sponsored views into named constants.
 */
package ir.tapsell.mediation.adapter.legacy;

public final class LegacyNativeViewIds {

    public static final int adLogo = R.id.legacy_native_ad_logo;
    public static final int adTitle = R.id.legacy_native_ad_title;
    public static final int adDescription = R.id.legacy_native_ad_description;
    public static final int adBanner = R.id.legacy_native_ad_banner;
    public static final int adVideo = R.id.legacy_native_ad_video;
    public static final int adCta = R.id.legacy_native_ad_cta;
    public static final int adSponsored = R.id.legacy_native_ad_sponsored;

}
