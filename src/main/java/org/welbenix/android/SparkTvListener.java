/*
 * Forwards engine callbacks to a Spark activity. Each event string is passed to Spark.parseEvent
 * with an event name, and the boolean result decides which messages go to Spark.handler. A true
 * onPrepared sends message 81 carrying the source for the current AppInfo.sourceMode and clears
 * loading. onInfo sends 71 on a true result and always sends 201. For live playback, onPrepared
 * also posts a task that records the current source's subtitle in the favorites manager.
 */
package org.welbenix.android;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVListener;

import decoder.StringDecoder;
import favorites.ChannelFavoriteManager;
import types.SourceMode;

public class SparkTvListener implements TVListener {

    public final Spark spark;

    public SparkTvListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onStart(String message) {
        Log.i(StringDecoder.decode(""), "" + message);
        Spark.parseEvent(spark, StringDecoder.decode(""), message);
        
        // Each start either applies the 0.9 scale or resets it, so the scale always matches the
        // current Spark.scaleEnabled.
        if (Spark.scaleEnabled) {
            spark.applyScale(0.9f);
        } else {
            spark.resetScale();
        }
    }
    
    @Override
    public void onInfo(String message) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        
        if (Spark.parseEvent(spark, StringDecoder.decode(""), message)) {
            Spark.handler.sendEmptyMessage(71);
        }
        
        Spark.handler.sendEmptyMessage(201);
    }
    
    @Override
    public void onPrepared(String message) {
        Log.i(StringDecoder.decode(""), "" + message);
        
        if (Spark.parseEvent(spark, StringDecoder.decode(""), message)) {
            Message msg = new Message();
            Bundle mBundle = new Bundle();
            
            // PRIMARY sends primarySource; any other mode sends alternateSource.
            if (AppInfo.sourceMode == SourceMode.PRIMARY) {
                mBundle.putString(StringDecoder.decode(""), Spark.primarySource);
            } else {
                mBundle.putString(StringDecoder.decode(""), Spark.alternateSource);
            }
            
            msg.what = 81;
            msg.setData(mBundle);
            Spark.handler.sendMessage(msg);
            spark.setLoading(false);
        }

        if (spark.isLivePlayback()) {
            // The task runs later on the handler's thread, not inside this callback. The index is
            // checked against the source count before get is called, so an out-of-range index is
            // skipped.
            Spark.handler.post(new Runnable() {
                @Override
                public void run() {
                    ChannelFavoriteManager manager = ChannelFavoriteManager.getInstance();
                    if (manager.isActive() && manager.sourceIndex < (manager.channel.getSources().size())) {
                        String subTitle = manager.channel.getSources().get(manager.sourceIndex).getSubTitle();
                        // Entries are keyed by the channel id as a string, so a later put for the
                        // same channel replaces the earlier subtitle.
                        manager.subTitles.put(String.valueOf(manager.channel.getChid()), subTitle);
                    }
                }
            });
        }
    }
    
    @Override
    public void onInited(String message) {
        Log.i(StringDecoder.decode(""), "" + message);
        Spark.parseEvent(spark, StringDecoder.decode(""), message);
    }
    
    @Override
    public void onStop(String message) {
        Log.i(StringDecoder.decode(""), "" + message);
        Spark.parseEvent(spark, StringDecoder.decode(""), message);
    }
    
    @Override
    public void onQuit(String message) {
        // A quit event is only logged and not passed to parseEvent.
        Log.i(StringDecoder.decode(""), "" + message);
    }

}
