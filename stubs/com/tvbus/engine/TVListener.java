// Stand-in for the TVBus engine's listener interface (the engine is not served here).
package com.tvbus.engine;

public interface TVListener {

    void onStart(String json);

    void onInfo(String json);

    void onPrepared(String json);

    void onInited(String json);

    void onStop(String json);

    void onQuit(String json);
}
