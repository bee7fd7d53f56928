// Stand-in for Capacitor (host, not served): the base of the app's plugins.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
    protected Bridge bridge;

    /**
     * This stub only stores the bridge; Capacitor then also calls the plugin's no-argument load()
     * hook.
     */
    void load(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public Activity getActivity() {
        return bridge.getActivity();
    }

    protected void notifyListeners(String eventName, JSObject data) {
        bridge.notifyListeners(this, eventName, data);
    }

    protected void handleOnDestroy() {
    }
}
