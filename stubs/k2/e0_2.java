// Stand-in for the app build's renamed ExoPlayer player (k2.e0_2) and its listener interface (a_2).
// A renderer is not rebuilt here: it keeps the address, state and position (which runs on while it
// plays), tells its listeners of state changes, and decodes nothing.
package k2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

import player.PlaybackCallback;

public class e0_2 {

    public interface a_2 {
        void y(TrackGroupArray trackGroups, v3.c trackSelections);

        void e(boolean isLoading);

        void P(c0_2 parameters);

        void onRepeatModeChanged(int repeatMode);

        void B(boolean shuffleModeEnabled);

        void J(m0_2 timeline, Object manifest, int reason);

        void n(m0_2 timeline, int reason);

        void O(boolean isPlaying);

        void g(int reason);

        void k();

        void c(int reason);

        void A(k_2 error);

        void d(boolean playWhenReady, int playbackState);
    }

    public static final int STATE_IDLE = 1, STATE_READY = 3, STATE_ENDED = 4;

    public final List<a_2> listeners = new ArrayList<>();
    public PlaybackCallback callback;
    public String url;
    public int state = STATE_IDLE;
    public boolean playWhenReady;
    private long position;
    private long since;

    public void play(String address) {
        url = address;
        seekTo(0);
        playWhenReady = true;
        // Goes straight to ready, whereas ExoPlayer passes through the buffering state (2) first.
        setState(STATE_READY);
        if (callback != null) callback.onPlaybackStarted();
    }

    public long getCurrentPosition() {
        boolean running = playWhenReady && state == STATE_READY;
        return position + (running ? SystemClock.elapsedRealtime() - since : 0);
    }

    public void seekTo(long ms) {
        position = ms;
        since = SystemClock.elapsedRealtime();
    }

    // stop
    public void J() {
        setState(STATE_IDLE);
    }

    // play or pause; listeners hear of a change
    public void P(boolean play) {
        if (play == playWhenReady) return;
        seekTo(getCurrentPosition());
        playWhenReady = play;
        setState(state);
    }

    /**
     * Listeners hear every call, even when neither playWhenReady nor the state changed, which is
     * what lets P report a pause by passing the unchanged state; ExoPlayer reports only changes.
     */
    public void setState(int playbackState) {
        seekTo(getCurrentPosition());
        state = playbackState;
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.d(playWhenReady, playbackState);
        }
    }
}
