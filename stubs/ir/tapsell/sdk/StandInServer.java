// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): its link to the ad server.
// The server is the app's stand-in ad server, named by the system property ir.tapsell.sdk.standin.url
// (absent: every request fails as "no network"). Contract:
//   GET {url}/legacy/ad?zoneId=Z&type=T&appKey=K&sdkPlatform=S&platform=P[&consent=true|false][&size=WxH]
//       T = fullscreen | banner | native_banner | native_video
//       200 -> JSON object: adId (required); optional title, description, callToAction, sponsored,
//              clickUrl, imageUrl, logoUrl, videoUrl, rewarded (boolean), duration (ms)
//       204 -> no fill; any other status -> error "HTTP <code>"
//   GET {url}/legacy/vast?zoneId=Z  -> VAST XML (the pre-roll ad tag, fetched by the player)
package ir.tapsell.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    public static final String URL_PROPERTY = "ir.tapsell.sdk.standin.url";

    /** Ads the server gave, by ad id, until they are shown. */
    static final Map<String, JSONObject> ads = new ConcurrentHashMap<>();
    static volatile String appKey = "";
    static volatile Boolean consent;

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tapsell-sdk-standin");
        thread.setDaemon(true);
        return thread;
    });

    private StandInServer() {
    }

    /** How a request for one ad ended; called on the main thread. */
    public interface Answer {
        void onAd(JSONObject ad);

        void onNoAd();

        void onNoNetwork();

        void onError(String message);
    }

    /** The answer that hands each filled ad's id, or why there is none, to [listener]. */
    public static Answer idsTo(TapsellAdRequestListener listener) {
        return new Answer() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onAdAvailable(ad.optString("adId"));
            }

            @Override
            public void onNoAd() {
                listener.onError("No ad available");
            }

            @Override
            public void onNoNetwork() {
                listener.onError("No connection.");
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        };
    }

    public static String url(String path, String query) {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) return null;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path + "?" + query;
    }

    public static String param(String name, Object value) {
        try {
            return "&" + name + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the server for {@code count} ads of a type for a zone, one after another; one answer each. */
    public static void requestAds(String zoneId, String type, String sdkPlatform, String platform, String extra,
                                  int count, Answer answer) {
        String query = param("zoneId", zoneId).substring(1) + param("type", type) + param("appKey", appKey)
                + param("sdkPlatform", sdkPlatform) + param("platform", platform)
                + (consent != null ? param("consent", consent) : "") + (extra != null ? extra : "");
        String url = url("/legacy/ad", query);
        for (int i = 0; i < count; i++) {
            worker.execute(() -> {
                Runnable result;
                if (url == null) {
                    result = answer::onNoNetwork;
                } else {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        int code = connection.getResponseCode();
                        if (code == 204) {
                            result = answer::onNoAd;
                        } else if (code != 200) {
                            result = () -> answer.onError("HTTP " + code);
                        } else {
                            JSONObject ad = new JSONObject(read(connection.getInputStream()));
                            String adId = ad.getString("adId");
                            ads.put(adId, ad);
                            result = () -> answer.onAd(ad);
                        }
                        connection.disconnect();
                    } catch (IOException e) {
                        result = answer::onNoNetwork;
                    } catch (JSONException e) {
                        result = () -> answer.onError("Invalid ad: " + e.getMessage());
                    }
                }
                new Handler(Looper.getMainLooper()).post(result);
            });
        }
    }

    public static JSONObject ad(String adId) {
        return adId == null ? null : ads.get(adId);
    }

    public static JSONObject takeAd(String adId) {
        return adId == null ? null : ads.remove(adId);
    }

    /** A fetched body, on the main thread; null when the fetch failed. */
    public interface Body {
        void onBody(byte[] body);
    }

    /** Fetches a URL's body on the worker thread. */
    public static void fetch(String url, Body onMain) {
        worker.execute(() -> {
            byte[] body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == 200) body = readBytes(connection.getInputStream());
                connection.disconnect();
            } catch (IOException ignored) {
            }
            byte[] result = body;
            new Handler(Looper.getMainLooper()).post(() -> onMain.onBody(result));
        });
    }

    public static void loadImage(String url, ImageView into) {
        if (into == null || url == null || url.isEmpty()) return;
        fetch(url, body -> {
            if (body != null) into.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
        });
    }

    /** Opens the ad's click URL, when it has one and something can open it. */
    public static void openClickUrl(Context context, JSONObject ad) {
        String clickUrl = ad.optString("clickUrl");
        if (clickUrl.isEmpty()) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
