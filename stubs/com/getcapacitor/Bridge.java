// Stand-in for Capacitor (host, not served): holds the web view and the registered plugins, delivers
// a web-side call (plugin name, method, JSON options) to the plugin's @PluginMethod and hands the
// plugins' events to the web side's listener.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class Bridge {
    /** The web side's end of notifyListeners. */
    public interface EventListener {
        void onEvent(String pluginName, String eventName, JSObject data);
    }

    private final Activity activity;
    private final WebView webView;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventListener eventListener;

    Bridge(Activity activity, Iterable<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        this.webView = new WebView(activity);
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            try {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.load(this);
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create plugin " + pluginClass.getName(), e);
            }
        }
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public Plugin getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    public void executeOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Calls the plugin's method; an unknown plugin or method, or one that throws, rejects the call. */
    public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
        // This stub runs the plugin method at once on the caller's thread, unlike Capacitor, which
        // queues plugin calls on its own background handler thread.
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            call.reject("\"" + pluginName + "\" plugin is not implemented on android");
            return;
        }
        try {
            Method method = plugin.getClass().getMethod(methodName, PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) throw new NoSuchMethodException(methodName);
            method.invoke(plugin, call);
        } catch (NoSuchMethodException e) {
            call.reject("No method " + methodName + " on plugin " + pluginName);
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            call.reject(e.toString());
        }
    }

    void notifyListeners(Plugin plugin, String eventName, JSObject data) {
        if (eventListener != null) {
            eventListener.onEvent(plugin.getClass().getAnnotation(CapacitorPlugin.class).name(), eventName, data);
        }
    }

    void destroy() {
        for (Plugin plugin : plugins.values()) plugin.handleOnDestroy();
    }
}
