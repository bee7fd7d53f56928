// Stand-in for Capacitor (host, not served): one call from the web side, with its options and the
// way its resolve/reject goes back.
package com.getcapacitor;

import org.json.JSONArray;

/**
 * Resolve and reject hand the answer to the Callback given at construction, unlike Capacitor,
 * which sends it to the web view through the bridge's message handler.
 */
public class PluginCall {
    /** Where a call's answer goes: result on resolve, error on reject. */
    public interface Callback {
        void settled(PluginCall call, JSObject result, String error);
    }

    private final String methodName;
    private final JSObject data;
    private final Callback callback;

    public PluginCall(String methodName, JSObject data, Callback callback) {
        this.methodName = methodName;
        this.data = data;
        this.callback = callback;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Integer getInt(String name) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : null;
    }

    public JSArray getArray(String name) {
        Object value = data.opt(name);
        if (!(value instanceof JSONArray)) return null;
        try {
            return new JSArray(value.toString());
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        callback.settled(this, result, null);
    }

    public void reject(String message) {
        callback.settled(this, null, message);
    }
}
