/*
 * Click listener for a native ad image view whose kind selects the handler: 0 calls
 * NativeAdAdapter.performDummyClick, and any other value calls
 * BaseNativeAdapter.onDummyImageClick; both receive the stored view and the clicked one.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativead;

import android.view.View;
import android.widget.ImageView;

public final class NativeImageClickListener implements View.OnClickListener {

    public final int kind;
    public final ImageView view;

    public NativeImageClickListener(ImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NativeAdAdapter.performDummyClick(view, v);
                return;
            default:
                BaseNativeAdapter.onDummyImageClick(view, v);
                return;
        }
    }
}
