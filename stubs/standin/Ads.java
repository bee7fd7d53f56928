// Part of the stand-in ad servers (StandInServer): the serve API's answer for one ad, built from the
// request's ad type. An interstitial shows an image and a close icon that appears after 5 s, when
// BACK closes it too; a rewarded ad plays a video page (its reward page) with a skip icon after
// 5 s, then an end card; an app-open ad is drawn as an interstitial; a banner is one image; a native
// ad has the elements the SDK binds to a native view by tag (title, description, call-to-action, logo).
package standin;

final class Ads {
    private static final String FILL = "{\"portrait\":{\"width\":{\"type\":\"MATCH_CONSTRAINT\"},\"height\":{\"type\":\"MATCH_CONSTRAINT\"}},"
            + "\"landscape\":{\"width\":{\"type\":\"MATCH_CONSTRAINT\"},\"height\":{\"type\":\"MATCH_CONSTRAINT\"}}}";
    private static final String ICON = "{\"portrait\":{\"width\":{\"type\":\"EXACT\",\"amount\":32},\"height\":{\"type\":\"EXACT\",\"amount\":32}},"
            + "\"landscape\":{\"width\":{\"type\":\"EXACT\",\"amount\":32},\"height\":{\"type\":\"EXACT\",\"amount\":32}}}";
    private static final String TOP_RIGHT = "{\"portrait\":{\"top\":{\"elementTag\":\"PAGE\",\"elementSide\":\"TOP\",\"margin\":16},"
            + "\"right\":{\"elementTag\":\"PAGE\",\"elementSide\":\"RIGHT\",\"margin\":16}},\"landscape\":{\"top\":{\"elementTag\":\"PAGE\","
            + "\"elementSide\":\"TOP\",\"margin\":16},\"right\":{\"elementTag\":\"PAGE\",\"elementSide\":\"RIGHT\",\"margin\":16}}}";
    private static final String BOTH = "{\"portrait\":true,\"landscape\":true}";

    private Ads() {
    }

    static String of(String type, String id, String url) {
        switch (type) {
            case "INTERSTITIAL":
            case "APP_OPEN":
                return ad(id, "[" + page("page", "#000000", null, image("image", url + "media/ad.png") + "," + icon("close", 5000, "DISMISS", "ic_dismiss")
                        + "," + back(5000)) + "]", "[]");
            case "REWARDED":
                String videoEnd = "{\"type\":\"VIDEO_PLAYBACK_RELATIVE\",\"videoTag\":\"video\",\"position\":{\"type\":\"COMPLETE\",\"delay\":0}}";
                return ad(id, "[" + page("video-page", "#000000", videoEnd, video(url + "media/ad.wav") + "," + icon("skip", 5000, "DISMISS", "ic_chevron_left"))
                        + "," + page("end-card", "#FFFFFF", null, image("card", url + "media/card.png") + "," + icon("close", 3000, "DISMISS", "ic_dismiss")) + "]",
                        "[\"video-page\"]");
            case "BANNER":
                return ad(id, "[" + page("banner", "#FFFFFF", null, image("image", url + "media/ad.png")) + "]", "[]");
            case "NATIVE":
                return ad(id, "[" + page("native", "#FFFFFF", null, button("NATIVE_AD_TITLE", "Parkking") + "," + button("NATIVE_AD_DESCRIPTION", "Park every car")
                        + "," + button("NATIVE_AD_CTA", "Install") + "," + image("NATIVE_AD_LOGO", url + "media/ad.png")) + "]", "[]");
            default:
                return null;
        }
    }

    private static String ad(String id, String pages, String rewardPages) {
        return "{\"suggestionId\":\"" + id + "\",\"pages\":" + pages + ",\"rewardPages\":" + rewardPages + ",\"callbacks\":[]}";
    }

    private static String page(String tag, String background, String end, String elements) {
        return "{\"tag\":\"" + tag + "\",\"backgroundColor\":\"" + background + "\",\"dismissTime\":" + end + ",\"completeTime\":"
                + (end == null ? "{\"type\":\"EXACT\",\"delay\":0}" : end) + ",\"elements\":[" + elements + "]}";
    }

    private static String element(String type, String tag, String size, String position, long appear, String onClick) {
        return "{\"type\":\"" + type + "\",\"tag\":\"" + tag + "\",\"size\":" + size + ",\"position\":" + position + ",\"visibility\":" + BOTH
                + ",\"appearTime\":{\"type\":\"EXACT\",\"delay\":" + appear + "},\"hideTime\":null,\"mandatory\":" + (appear == 0)
                + ",\"onClick\":" + onClick;
    }

    private static String image(String tag, String src) {
        return element("Image", tag, FILL, "{}", 0, "{\"type\":\"EXTERNAL\",\"url\":\"https://landing.example/\"}")
                + ",\"url\":\"" + src + "\",\"contentScale\":\"CENTER_CROP\"}";
    }

    private static String button(String tag, String text) {
        return element("Button", tag, FILL, "{}", 0, "{\"type\":\"EXTERNAL\",\"url\":\"https://landing.example/\"}") + ",\"text\":\"" + text + "\"}";
    }

    private static String icon(String tag, long appear, String action, String name) {
        return element("Icon", tag, ICON, TOP_RIGHT, appear, "{\"type\":\"INTERNAL\",\"action\":\"" + action + "\"}")
                + ",\"name\":\"" + name + "\",\"color\":\"#FFFFFF\"}";
    }

    /** The device's BACK button: it dismisses the ad once it has appeared. */
    private static String back(long appear) {
        return "{\"type\":\"DeviceBackButton\",\"tag\":\"back\",\"visibility\":" + BOTH + ",\"appearTime\":{\"type\":\"EXACT\",\"delay\":"
                + appear + "},\"hideTime\":null,\"mandatory\":false,\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"}}";
    }

    private static String video(String src) {
        return element("Video", "video", "{\"portrait\":{\"resizeMode\":\"FIT\"},\"landscape\":{\"resizeMode\":\"FIT\"}}", "{}", 0,
                "{\"type\":\"INTERNAL\",\"action\":\"NO_ACTION\"}") + ",\"shutterBackgroundColor\":\"#000000\",\"url\":\"" + src + "\"}";
    }
}
