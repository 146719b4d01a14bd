package com.dorrobex.deepengine;

import android.view.View;

import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.deepengine.apiadapt.ConsoleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the deep engine's JavaScript runtime of one page (an engine, not part of this
 * library). It runs no script: it keeps what it is given (options, the API call handler, the
 * console listener, the page, the scripts and the page's objects by id), so that a caller can act
 * as the runtime does: call the handler, send a console message.
 */
public class JSReferer {

    private Options options;
    private APICallHandler handler;
    private ConsoleListener consoleListener;
    private String url;
    private final List<String> scripts = new ArrayList<>();
    private final Map<String, Object> objects = new HashMap<>();
    private int visibility;
    private boolean paused;
    private boolean destroyed;

    JSReferer(View view) {
    }

    public void start(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public void setApiMethodCaller(APICallHandler handler) {
        this.handler = handler;
    }

    public APICallHandler getApiMethodCaller() {
        return handler;
    }

    public void setConsoleListener(ConsoleListener listener) {
        this.consoleListener = listener;
    }

    public ConsoleListener getConsoleListener() {
        return consoleListener;
    }

    public void executeScriptSafe(String script) {
        scripts.add(script);
    }

    public List<String> getScripts() {
        return scripts;
    }

    public void onVisibilityChanged(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void onAppResume() {
        paused = false;
    }

    public void onAppPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void putObject(String id, Object object) {
        objects.put(id, object);
    }

    public Object findObjectById(String id) {
        return objects.get(id);
    }
}
