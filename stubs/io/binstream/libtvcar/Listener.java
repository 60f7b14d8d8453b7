// Stand-in for the libtvcar engine library's listener interface (not served here).
package io.binstream.libtvcar;

public interface Listener {

    void onInfo(String json);

    void onInited(String json);

    void onPrepared(String json);

    void onQuit(String json);

    void onStart(String json);

    void onStop(String json);
}
