// Stand-in for ExoPlayer's TrackGroup as the app build renamed its fields: d the formats.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public class TrackGroup {

    public final Format[] d;

    public TrackGroup(Format... formats) {
        // An empty formats list is accepted here, unlike ExoPlayer's TrackGroup, which fails a
        // state check when given no formats.
        d = formats;
    }
}
