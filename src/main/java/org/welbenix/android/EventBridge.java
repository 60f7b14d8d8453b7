/*
 * Forwards the library's lifecycle callbacks to the app: each one logs its raw string and posts a
 * matching Messages event on the default EventBus, and that event's constructor parses the string.
 * Posting happens on the thread that invoked the callback, and each subscriber's thread mode
 * decides where it runs.
 */
package org.welbenix.android;

import com.tencent.mars.xlog.Log;

import io.binstream.libtvcar.Listener;

import org.greenrobot.eventbus.EventBus;

import decoder.StringDecoder;

public class EventBridge implements Listener {

    /**
     * All six callbacks share this log-then-post pattern, so an unparsable payload still posts an
     * event that carries default fields.
     */
    @Override
    public void onInfo(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.InfoEvent(s));
    }

    @Override
    public void onInited(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.InitedEvent(s));
    }

    @Override
    public void onPrepared(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.PreparedEvent(s));
    }

    @Override
    public void onQuit(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.QuitEvent(s));
    }

    @Override
    public void onStart(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.StartEvent(s));
    }

    @Override
    public void onStop(String s) {
        Log.i(StringDecoder.decode(""), "" + s);
        EventBus.getDefault().post(new Messages.StopEvent(s));

    }

}
