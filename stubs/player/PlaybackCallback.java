// Stand-in for the player library's playback callback interface (not served here).
package player;

public interface PlaybackCallback {

    void onPlaybackStarted();

    void onVideoSizeChanged(int width, int height);

    void onVideoFrame(int videoWidth, int videoHeight, int videoFrameCount, float sarSum);
}
