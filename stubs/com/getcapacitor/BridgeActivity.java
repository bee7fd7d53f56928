// Stand-in for Capacitor (host, not served): the activity that shows the web view and builds the
// bridge with the plugins registered before onCreate.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class BridgeActivity extends Activity {
    protected Bridge bridge;
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new Bridge(this, initialPlugins);
        setContentView(bridge.getWebView());
    }

    @Override
    protected void onDestroy() {
        bridge.destroy();
        super.onDestroy();
    }
}
