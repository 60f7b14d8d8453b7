/*
 * Tests live playback once the home screen is up. They cover switching channels with message 99,
 * stepping through a channel's sources, and engine reports from TVCore's listener reaching the
 * seek bar and the player. They also check that the periodic tick hides the overlay and restarts
 * playback after an error. Each send lets the main looper run 600 ms, so results show without
 * waiting on real time.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.tvbus.engine.TVCore;

import org.junit.Before;
import org.junit.Test;

import favorites.ChannelFavoriteManager;
import k2.e0_2;
import k2.k_2;
import types.SourceMode;

public class LivePlaybackTest extends SparkTestBase {

    @Before
    public void home() throws Exception {
        startHome();
    }

    @Test
    public void eachChannelPlaysItsOwnSource() {
        // arg1 picks the channel; its URL is kept as pendingUrl and handed to the player, and the
        // loading view is hidden.
        send(99, 1);
        assertEquals("stream/news.ts", spark.pendingUrl);
        assertEquals("stream/news.ts", spark.player.url);
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        send(99, 2);
        assertEquals("stream/sport.ts", spark.player.url);
        assertEquals(e0_2.STATE_READY, spark.player.state);
    }

    @Test
    public void aChannelWithSourcesLeftStepsToItsNextSource() {
        // Playing channel 3 stores the subtitle code of its first source under the key "3".
        send(99, 3);
        assertEquals("en", ChannelFavoriteManager.getInstance().subTitles.get("3"));
        // With channel 3 current, message 99 with arg1 2 moves to its next source, music-b, and
        // that source's code rather than to channel 2. Once its sources run out, the same message
        // plays channel 2.
        send(99, 2);
        assertEquals("stream/music-b.ts", spark.player.url);
        assertEquals("fr", ChannelFavoriteManager.getInstance().subTitles.get("3"));
        send(99, 2);
        assertEquals("stream/sport.ts", spark.player.url);
    }

    @Test
    public void theEngineReportsReachTheScreen() {
        send(99, 1);
        // Reports arrive as JSON strings; the buffer figure reaches the seek bar and percent text
        // only after tick message 0 runs.
        TVCore.getInstance().listener.onInfo("{\"buffer\":40}");
        send(0, 0);
        assertEquals(40, spark.seekBar.getProgress());
        assertEquals("40", spark.percentText.getText().toString());
        // A prepared report without URLs leaves the current source playing.
        TVCore.getInstance().listener.onPrepared("{\"buffer\":50}");
        send(0, 0);
        assertEquals("stream/news.ts", spark.player.url);
        // With ALTERNATE set, the report's "alternate" URL is played rather than "primary".
        AppInfo.sourceMode = SourceMode.ALTERNATE;
        TVCore.getInstance().listener.onPrepared("{\"primary\":\"p.ts\",\"alternate\":\"a.ts\"}");
        send(0, 0);
        assertEquals("a.ts", spark.player.url);
    }

    @Test
    public void theTickHidesTheOverlayAndRestartsALiveChannelAfterAnError() {
        send(99, 1);
        // Message 84 shows the overlay; setting overlayHideAt to now makes the next tick hide it.
        send(84, 0);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        spark.overlayHideAt = System.currentTimeMillis();
        send(0, 0);
        assertEquals(View.GONE, spark.overlayView.getVisibility());
        // After this call the player is idle and nextCheckTime is about 4000 ms ahead, within 100
        // ms; pulling it back to now lets the next tick bring the player to ready again.
        spark.player.listeners.get(0).A(new k_2(2, "decoder"));
        assertEquals(e0_2.STATE_IDLE, spark.player.state);
        assertEquals(System.currentTimeMillis() + 4000, spark.nextCheckTime, 100);
        spark.nextCheckTime = System.currentTimeMillis();
        send(0, 0);
        assertEquals(e0_2.STATE_READY, spark.player.state);
    }

    @Test
    public void stopAndControls() {
        send(99, 1);
        // Message 96 clears the engine's source and idles the player; 100, 101 and 94 then hide
        // the top bar, show the bottom bar and hide the left hint.
        send(96, 0);
        assertNull(TVCore.getInstance().source);
        assertEquals(e0_2.STATE_IDLE, spark.player.state);
        send(100, 0);
        assertEquals(View.GONE, spark.topBar.getVisibility());
        send(101, 0);
        assertEquals(View.VISIBLE, spark.bottomBar.getVisibility());
        send(94, 0);
        assertEquals(View.GONE, spark.leftHint.getVisibility());
    }
}
