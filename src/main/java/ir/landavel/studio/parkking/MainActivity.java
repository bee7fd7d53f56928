/*
 * Hosts the Capacitor web app full screen: it registers the market-info, Tapsell and store-billing
 * plugins, lets web media play without a user gesture, keeps the screen on, lays content edge to
 * edge and hides the system bars. Immersive mode is applied again on create, on every resume and
 * whenever the window regains focus, so the bars are hidden each time the activity comes back to
 * the foreground. enterImmersiveMode picks a controller by API level so each Android version gets
 * matching window calls.
 */
package ir.landavel.studio.parkking;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

import f3.WindowDecor;
import i0.Api30ImmersiveController;
import i0.Api35ImmersiveController;
import i0.LegacyImmersiveController;
import l7.ImmersiveController;
import v2.DecorViewHelper;

public final class MainActivity extends BridgeActivity {

    /**
     * Chooses a controller by SDK_INT: 35 and up, 30 to 34, or anything older; for example a
     * device on API 33 gets Api30ImmersiveController. All three then receive the same sequence of
     * calls below.
     */
    private final void enterImmersiveMode() {
        ImmersiveController controller;
        Window window = this.getWindow();
        DecorViewHelper decorViewHelper = new DecorViewHelper(window.getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            controller = new Api35ImmersiveController(window, decorViewHelper);
        } else if (sdkInt >= 30) {
            controller = new Api30ImmersiveController(window, decorViewHelper);
        } else {
            controller = new LegacyImmersiveController(window, decorViewHelper);
        }

        controller.applySystemBarsBehavior();
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(false);
        controller.hide(519);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plugins are registered before super.onCreate, which builds the bridge; the bridge can
        // only expose plugins that are registered by then.
        this.registerPlugin(MarketInfoPlugin.class);
        this.registerPlugin(TapsellPlugin.class);
        this.registerPlugin(StoreBillingPlugin.class);
        super.onCreate(savedInstanceState);
        // The bridge, its WebView and the settings are each null-checked, so if any is missing the
        // autoplay setting is skipped instead of crashing.
        Bridge bridge = this.bridge;
        if (bridge != null) {
            WebView webView = bridge.getWebView();
            if (webView != null) {
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    settings.setMediaPlaybackRequiresUserGesture(false);
                }
            }
        }

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing false lets content draw under the system bars, so the layout fills the whole
        // window once the bars are hidden.
        WindowDecor.setDecorFitsSystemWindows(this.getWindow(), false);
        this.enterImmersiveMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.enterImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies immersive mode; losing focus, for example to a dialog,
        // changes nothing here.
        if (hasFocus) {
            this.enterImmersiveMode();
        }

    }
}
