// Stand-in for ExoPlayer's Format as the app build renamed its fields: c id, k mime type, C language.
package com.google.android.exoplayer2;

public class Format {

    public final String c;
    public final String k;
    public final String C;

    public Format(String id, String mimeType, String language) {
        c = id;
        k = mimeType;
        C = language;
    }
}
