package com.uzmap.pkg.widget;

import android.webkit.ConsoleMessage;

import com.uzmap.pkg.uzcore.JsBridge;

/**
 * Stand-in for the app runtime's script bridge of a page (a host program, not part of this
 * library): the runtime answers API and module calls and takes console messages.
 */
public abstract class ScriptBridge extends JsBridge {

    public abstract Object A(int apiId);

    public abstract Object G(int apiId, String params);

    public abstract Object E(String module, String method, String params);

    public abstract Object ES(String module, String attribute);

    public abstract Object require(String url);

    public abstract void onConsoleMessage(ConsoleMessage message);
}
