// Part of the stand-in ad servers (StandInServer): the older ad SDK's ad API. A zone of the Legacy
// network fills the ad kinds its ad type allows; a pre-roll zone answers its VAST ad tag.
package standin;

import java.util.Map;

final class Legacy {
    private static int served;

    private Legacy() {
    }

    /** The answer for a zone and ad kind, or null for no ad. */
    static String answer(String path, String zoneId, String kind, Map<String, String[]> zones, String url) {
        String[] zone = zones.get(zoneId);
        if (zone == null || !zone[1].equals("Legacy") || zone[2].equals("true")) return null;
        String adType = zone[0];
        if (path.equals("/legacy/vast")) return adType.equals("PRE_ROLL") ? vast(zoneId, url) : null;
        boolean fits = kind.equals("fullscreen") ? adType.equals("INTERSTITIAL") || adType.equals("REWARDED")
                : kind.equals("banner") ? adType.equals("BANNER") : kind.startsWith("native") && adType.equals("NATIVE");
        if (!fits) return null;
        String adId;
        synchronized (Legacy.class) {
            adId = "legacy-" + zoneId + "-" + (++served);
        }
        return "{\"adId\":\"" + adId + "\",\"title\":\"Stand-in ad\",\"description\":\"An ad from the stand-in server\","
                + "\"callToAction\":\"Open\",\"sponsored\":\"Ad\",\"clickUrl\":\"https://landing.example/\","
                + "\"imageUrl\":\"" + url + "media/ad.png\",\"logoUrl\":\"" + url + "media/card.png\","
                + (kind.equals("native_video") ? "\"videoUrl\":\"" + url + "media/ad.wav\"," : "")
                + "\"rewarded\":" + adType.equals("REWARDED") + ",\"duration\":3000}";
    }

    private static String vast(String zoneId, String url) {
        return "<VAST version=\"3.0\"><Ad id=\"vast-" + zoneId + "\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Stand-in ad</AdTitle>"
                + "<Impression><![CDATA[" + url + "callback/impression]]></Impression><Creatives><Creative><Linear>"
                + "<Duration>00:00:03</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"audio/wav\" width=\"320\" height=\"240\">"
                + "<![CDATA[" + url + "media/ad.wav]]></MediaFile></MediaFiles><VideoClicks><ClickThrough>"
                + "<![CDATA[https://landing.example/]]></ClickThrough></VideoClicks></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }
}
