/*
 * When Spark.playerMode is 0, starts the prepared MediaPlayer and attaches a buffering listener.
 * For movies, series and replays, that listener copies the VideoView's position and duration into
 * Spark, updates the time labels and progress bar, and announces the next title near the end.
 * Finally it shows the overlay for 5000 and hides the loading view.
 */
package org.welbenix.android;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.ultimatedev.p2v9.R;

import decoder.StringDecoder;
import types.PlayType;
import util.AppUtils;

public class SparkPreparedListener implements MediaPlayer.OnPreparedListener {

    public final Spark spark;

    public SparkPreparedListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (Spark.playerMode == 0) {
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + spark.playType + StringDecoder.decode("") + Spark.videoView.getDuration());
            mediaPlayer.start();
            // Every buffering update runs this listener again, so the labels and progress are
            // refreshed as buffering proceeds.
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    Log.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + spark.playType + StringDecoder.decode("") + Spark.videoView.getDuration());

                    final PlayType playType = spark.playType;
                    if (playType == PlayType.MOVIE || playType == PlayType.SERIES
                            || playType == PlayType.REPLAY) {

                        spark.currentPosition = Spark.videoView.getCurrentPosition();
                        spark.duration =  Spark.videoView.getDuration();
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.currentPosition + "" + spark.duration + StringDecoder.decode("") + percent);

                        // Skips all updates while the duration is not positive, which also keeps
                        // the percentage division below from dividing by zero.
                        if (spark.duration > 0) {

                            // For example, a position of 45000 ms in a 180000 ms item gives 45000
                            // * 100 / 180000 = 25.
                            long pos = spark.currentPosition * 100 / spark.duration;
                            // Milliseconds are divided by 1000 before formatting, so the labels
                            // show whole seconds.
                            spark.positionText.setText(AppUtils.formatTime(spark.currentPosition / 1000));
                            spark.durationText.setText(AppUtils.formatTime(spark.duration / 1000));

                            // While the seek tracker reports tracking, the bar's main progress is
                            // left as it is; the buffered percentage is still applied.
                            if (!spark.seekTracker.isTracking()) {
                                spark.progressBar.setProgress((int) pos);
                            }

                            spark.progressBar.setSecondaryProgress(percent);

                            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + percent);

                            String nextName = spark.getNextTitle(spark.currentEntry);

                            // When less than 20000 ms remain and a next title exists, the hint is
                            // shown for 2000. Since updates keep arriving in that window, the
                            // overlay is shown again on each one.
                            if (spark.duration - spark.currentPosition < 20000 && nextName != null) {
                                String nextHint = spark.getString(R.string.video_playback_auto_start_next);
                                spark.hintText.setText(String.format(StringDecoder.decode(""), nextHint, nextName));
                                spark.showOverlay(2000);
                            }
                        }
                    }
                }
            });

            spark.showOverlay(5000);
            spark.loadingView.setVisibility(View.GONE);
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }
}
