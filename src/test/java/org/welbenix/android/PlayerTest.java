/*
 * Tests on-demand playback picked from the VOD list. With playerEngine 0 the platform VideoView
 * plays the entries and reports progress, while engine 1 plays them in turn through spark.player
 * and then goes home. Further tests cover subtitles built from track lists, error handling and
 * seeking that stops at zero. pickVod clicks a row and runs one tick so that the handler acts on
 * the choice.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import k2.e0_2;
import k2.k_2;

public class PlayerTest extends SparkTestBase {

    /**
     * Clicks the row at position with no view and id 0, then sends tick message 0.
     */
    private void pickVod(int position) {
        spark.vodFragment.list.performItemClick(null, position, 0);
        send(0, 0);
    }

    @Test
    public void theVideoViewPlaysTheEntriesInTurn() throws Exception {
        // This has to be set before start, since copyService sets 1 before every test.
        AppConfig.playerEngine = 0;
        startHome();
        pickVod(0);
        ShadowVideoView video = shadowOf(Spark.videoView);
        assertEquals("vod/part1.mp4", video.getVideoURIString());
        // A duration of 100000 ms at position 90000 gives 90 on the progress bar, and the duration
        // text shows 100 s as 00:01:40.
        video.setDuration(100000);
        Spark.videoView.seekTo(90000);
        MediaPlayer.OnBufferingUpdateListener[] buffering = {null};
        // A MediaPlayer whose start does nothing and which keeps the buffering listener Spark sets
        // on prepare, so the test can call that listener itself with 50.
        video.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public void start() {
            }

            @Override
            public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
                buffering[0] = listener;
            }
        });
        buffering[0].onBufferingUpdate(null, 50);
        assertEquals(90, spark.progressBar.getProgress());
        assertEquals(50, spark.progressBar.getSecondaryProgress());
        assertEquals("00:01:40", spark.durationText.getText().toString());
        // the next title's hint shows for 2 s (its format is hidden)
        assertEquals(System.currentTimeMillis() + 2000, spark.overlayHideAt, 100);
        // Message 72 with arg1 75 shows 75 seconds as 00:01:15.
        send(72, 75);
        assertEquals("00:01:15", spark.positionText.getText().toString());
        // Finishing part 1 moves the VideoView on to part 2.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("vod/part2.mp4", video.getVideoURIString());
    }

    @Test
    public void thePlayerPlaysTheEntriesInTurnThenLeaves() throws Exception {
        // With scaleEnabled the video view gets an X scale of 0.9; the field is static, so the
        // test sets it back at the end.
        Spark.scaleEnabled = true;
        startHome();
        pickVod(0);
        assertEquals("vod/part1.mp4", spark.player.url);
        assertEquals(0.9f, Spark.videoView.getScaleX(), 0.001);
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        spark.player.setState(e0_2.STATE_ENDED);
        assertEquals("vod/part2.mp4", spark.player.url);
        // Part 2 ending moves on to part 3; part 3 ending, with no entry left, leaves the player
        // idle on part 3.
        spark.player.setState(e0_2.STATE_ENDED);
        spark.player.setState(e0_2.STATE_ENDED);
        assertEquals("vod/part3.mp4", spark.player.url);
        assertEquals(e0_2.STATE_IDLE, spark.player.state);
        // The next tick returns to the home tab, and message 271 leaves spark.player null.
        send(0, 0);
        assertEquals(PrefKeys.homeTab, spark.tabController.current);
        send(271, 0);
        assertNull(spark.player);
        Spark.scaleEnabled = false;
    }

    @Test
    public void tracksAndErrorsOfThePlayer() throws Exception {
        startHome();
        pickVod(0);
        // Track and error calls go straight to the player's first listener, without a real stream.
        e0_2.a_2 listener = spark.player.listeners.get(0);
        TrackGroupArray tracks = new TrackGroupArray(new TrackGroup(new Format("1", "text/vtt", "en")),
                new TrackGroup(new Format("2", "text/vtt", "fr")));
        // The same two tracks are passed twice yet only two subtitles result, so repeats are not
        // added again.
        listener.y(tracks, new v3.c(2));
        listener.y(tracks, new v3.c(2));
        assertEquals(2, spark.subtitles.size());
        assertEquals(2, spark.subtitleAdapter.getCount());
        listener.A(new k_2(1, "source"));
        // nextCheckTime stays 0 here, so no restart is scheduled, unlike the live case in
        // LivePlaybackTest.
        assertEquals(0, spark.nextCheckTime);
        // handleData takes the second VOD entry from a Bundle under ExtraKeys.channel.
        Bundle direct = new Bundle();
        direct.putSerializable(ExtraKeys.channel, spark.vodFragment.adapter.getItem(1));
        spark.handleData(direct);
        listener.A(new k_2(2, "Source: unable to connect to the host"));
        // The message text reaches a toast, and still nothing is scheduled.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("connect to the host"));
        assertEquals(0, spark.nextCheckTime);
    }

    @Test
    public void aSeekNeverLandsBelowZero() throws Exception {
        startHome();
        pickVod(0);
        spark.player.P(false);
        spark.player.seekTo(10000);
        spark.seekSteps = 3;
        // A step of -30 from 10000 ms would fall below zero, but the position is held at 0 and the
        // pending seekSteps drop to 0.
        send(93, -30);
        assertEquals(0, spark.player.getCurrentPosition());
        assertEquals(0, spark.seekSteps);
    }
}
