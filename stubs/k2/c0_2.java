// Stand-in for the app build's renamed ExoPlayer playback parameters.
package k2;

/**
 * Holds no speed or pitch, which ExoPlayer's PlaybackParameters carry.
 */
public class c0_2 {
}
