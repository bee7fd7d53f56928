/*
 * Contract for loading a url into an ImageView with clear and error handlers, and for cancelling a
 * load by its url.
 */
package ir.tapsell.mediation.billboard;

import android.widget.ImageView;

public interface BillboardImageLoader {
    void cancel(String url);

    void load(ImageView imageView, String url, ClearImageAction clearImageAction, ImageErrorHandler imageErrorHandler);
}
