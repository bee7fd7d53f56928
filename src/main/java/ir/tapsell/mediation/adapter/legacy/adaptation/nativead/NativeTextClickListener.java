/*
 * Click listener for a native ad text view that routes by kind to a BaseNativeAdapter handler,
 * passing the stored view and the clicked one.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativead;

import android.view.View;
import android.widget.TextView;

public final class NativeTextClickListener implements View.OnClickListener {

    public final int kind;
    public final TextView view;

    public NativeTextClickListener(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 means title, 1 means description, and any other value means sponsored.
        switch (kind) {
            case 0:
                BaseNativeAdapter.onDummyTitleClick(view, v);
                return;
            case 1:
                BaseNativeAdapter.onDummyDescriptionClick(view, v);
                return;
            default:
                BaseNativeAdapter.onDummySponsoredClick(view, v);
                return;
        }
    }

}
