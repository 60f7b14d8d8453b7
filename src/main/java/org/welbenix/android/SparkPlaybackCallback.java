/*
 * Receives player-layer events for a Spark activity, and only the start event acts. On start it
 * marks the first frame as shown, stamps the event and first-frame times, applies a 0.9 scale when
 * Spark.scaleEnabled is set, hides the loading view and calls spark.onFirstFrame. The size and
 * frame callbacks do nothing.
 */
package org.welbenix.android;

import android.view.View;

import com.tencent.mars.xlog.Log;

import decoder.StringDecoder;
import player.PlaybackCallback;

public class SparkPlaybackCallback implements PlaybackCallback {

    public final Spark spark;

    public SparkPlaybackCallback(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onPlaybackStarted() {
        // When startInfo is null, 0 is logged as the delay.
        long delay = spark.startInfo != null ? spark.startInfo.delay : 0;

        Log.i(StringDecoder.decode(""),
                "" + delay);

        spark.firstFrameShown = true;
        spark.lastEventTime = System.currentTimeMillis();

        Spark.firstFrameTime = System.currentTimeMillis();

        if (Spark.scaleEnabled)
            spark.applyScale(0.9f);
        spark.loadingView.setVisibility(View.GONE);
        spark.onFirstFrame();
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onVideoFrame(int videoWidth, int videoHeight, int videoFrameCount, float sarSum) {

    }
}
