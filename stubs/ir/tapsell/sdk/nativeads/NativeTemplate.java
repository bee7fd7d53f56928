// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): fills a native ad template's
// views (ids given to the builders) with the ad's texts and images; a click on any of them is the ad's.
package ir.tapsell.sdk.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import ir.tapsell.sdk.StandInServer;
import org.json.JSONObject;

final class NativeTemplate {
    int layout, titleId, descriptionId, ctaId, sponsoredId, logoId, bannerId;

    void fill(ViewGroup root, JSONObject ad, Runnable onClick) {
        View.OnClickListener click = v -> {
            onClick.run();
            StandInServer.openClickUrl(v.getContext(), ad);
        };
        int[] ids = {titleId, descriptionId, ctaId, sponsoredId};
        String[] fields = {"title", "description", "callToAction", "sponsored"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = ids[i] == 0 ? null : root.findViewById(ids[i]);
            if (text == null) continue;
            text.setText(ad.optString(fields[i]));
            text.setOnClickListener(click);
        }
        int[] images = {logoId, bannerId};
        String[] urls = {"logoUrl", "imageUrl"};
        for (int i = 0; i < images.length; i++) {
            ImageView image = images[i] == 0 ? null : root.findViewById(images[i]);
            if (image == null) continue;
            StandInServer.loadImage(ad.optString(urls[i]), image);
            image.setOnClickListener(click);
        }
    }
}
