// Stand-in for Capacitor (host, not served): a JSON object as the web side sends and receives it.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, long value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, Object value) {
        return putSafe(key, value);
    }

    public JSObject put(String key, String value) {
        return putSafe(key, value);
    }

    private JSObject putSafe(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
            // Capacitor drops values JSON can't hold.
        }
        return this;
    }
}
