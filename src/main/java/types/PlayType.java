/*
 * Kinds of playback: live, movie, series and replay.
 */
package types;

public enum PlayType {
    LIVE, MOVIE, SERIES, REPLAY
}
