// Stand-in for the TVBus P2P streaming engine (native code, not served here). It keeps what it is
// set up with and, asked to start a source, reports onStart, then onPrepared with the addresses to
// play: the source's own address as both (no P2P), then onInfo: nothing is left to buffer.
package com.tvbus.engine;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TVCore {

    private static final TVCore core = new TVCore();

    public String authUrl;
    public String domainSuffix;
    public String username;
    public String password;
    public final Map<String, String> options = new HashMap<>();
    public TVListener listener;
    public String source;

    public static TVCore getInstance() {
        return core;
    }

    public void setAuthUrl(String url) {
        authUrl = url;
    }

    public void setDomainSuffix(String suffix) {
        domainSuffix = suffix;
    }

    public void setUsername(String name) {
        username = name;
    }

    public void setPassword(String pass) {
        password = pass;
    }

    public void setOption(String key, String value) {
        options.put(key, value);
    }

    public void setTVListener(TVListener tvListener) {
        listener = tvListener;
    }

    void init() {
        if (listener != null) listener.onInited("{\"code\":0}");
    }

    public void start(String url) {
        source = url;
        String address = JSONObject.quote(url);
        listener.onStart("{\"source\":" + address + "}");
        listener.onPrepared("{\"primary\":" + address + ",\"alternate\":" + address + "}");
        listener.onInfo("{\"buffer\":100}");
    }

    public void stop() {
        if (source != null && listener != null) listener.onStop("{\"source\":" + JSONObject.quote(source) + "}");
        source = null;
    }
}
