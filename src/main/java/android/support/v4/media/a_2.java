package android.support.v4.media;

import k2.e0_2;
import k2.m0_2;

// Compiler-made: the player listener's default onTimelineChanged.
public class a_2 {

    public static void a(e0_2.a_2 listener, m0_2 timeline, int reason) {
        listener.J(timeline, null, reason);
    }
}
