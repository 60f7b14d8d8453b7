// Stand-in for the app build's renamed ExoPlayer timeline.
package k2;

/**
 * Has no windows or periods, unlike ExoPlayer's Timeline.
 */
public class m0_2 {
}
