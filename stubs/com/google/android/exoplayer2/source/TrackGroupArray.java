// Stand-in for ExoPlayer's TrackGroupArray as the app build renamed its fields: c count, d groups.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {

    public final int c;
    public final TrackGroup[] d;

    public TrackGroupArray(TrackGroup... groups) {
        c = groups.length;
        d = groups;
    }
}
