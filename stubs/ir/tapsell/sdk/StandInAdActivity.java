// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): the screen of a full-screen ad.
// It shows the ad's texts, a call-to-action (tag "cta": a click, opening clickUrl) and a close button
// (tag "close"). Opening reports onOpened; closing reports onRewarded(completed) for a rewarded ad,
// completed when the ad stayed open for its duration, then onClosed.
package ir.tapsell.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public final class StandInAdActivity extends Activity {
    static final String AD_ID = "ir.tapsell.sdk.AD_ID";
    static final Map<String, Show> shows = new ConcurrentHashMap<>();

    static final class Show {
        final JSONObject ad;
        final TapsellAdShowListener listener;
        long openedAt;

        Show(JSONObject ad, TapsellAdShowListener listener) {
            this.ad = ad;
            this.listener = listener;
        }
    }

    private Show show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show = shows.get(String.valueOf(getIntent().getStringExtra(AD_ID)));
        if (show == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String field : new String[]{"title", "description"}) {
            TextView text = new TextView(this);
            text.setText(show.ad.optString(field));
            layout.addView(text);
        }
        Button cta = new Button(this);
        cta.setTag("cta");
        cta.setText(show.ad.optString("callToAction", "Open"));
        cta.setOnClickListener(v -> {
            show.listener.onAdClicked();
            StandInServer.openClickUrl(this, show.ad);
        });
        layout.addView(cta);
        Button close = new Button(this);
        close.setTag("close");
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
        if (savedInstanceState == null) {
            show.openedAt = SystemClock.elapsedRealtime();
            show.listener.onOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (show == null || !isFinishing()) return;
        shows.remove(show.ad.optString("adId"));
        if (show.ad.optBoolean("rewarded")) {
            show.listener.onRewarded(SystemClock.elapsedRealtime() - show.openedAt >= show.ad.optLong("duration"));
        }
        show.listener.onClosed();
    }
}
