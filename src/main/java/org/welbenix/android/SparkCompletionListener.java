/*
 * Handles the end of a MediaPlayer stream for a Spark activity, and only when Spark.playerMode is
 * 0. Live playback just records the event time. Movies, series and replays advance to the next
 * entry. Other non-live types pause at the saved position if playback ended short of the duration.
 */
package org.welbenix.android;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import decoder.StringDecoder;
import types.PlayType;

public class SparkCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Spark spark;

    public SparkCompletionListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The position comes from the position store, not the player, and it is read before any
        // branching.
        long pos = spark.positionStore.getPosition();
        if (Spark.playerMode == 0) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + pos + StringDecoder.decode("") + spark.duration);
            spark.lastEventTime = System.currentTimeMillis();
            if (spark.isLivePlayback()) {
                spark.lastEventTime = System.currentTimeMillis();
            } else {
                if (spark.playType == PlayType.MOVIE
                        || spark.playType == PlayType.SERIES
                        || spark.playType == PlayType.REPLAY) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.playType);

                    // The order matters: show loading, stop the view, reset the player, and only
                    // then start the next entry.
                    spark.setLoading(true);
                    Spark.videoView.stopPlayback();
                    spark.resetPlayer();
                    spark.playNext(true);
                } else {
                    // Pauses only when a position was saved and it differs from the duration. For
                    // example, pos 30000 with duration 60000 pauses, while pos 60000 does not.
                    if (pos != 0 && spark.duration != pos) {
                        spark.lastEventTime = System.currentTimeMillis();
                        spark.currentPosition = pos;
                        Spark.videoView.pause();
                    }
                }
            }
        }
    }
}
