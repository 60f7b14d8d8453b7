// Stand-in for the app build's renamed ExoPlayer track selections; a is their count.
package v3;

public class c {

    /**
     * Only a count is kept, so there are no selections to fetch, unlike ExoPlayer's
     * TrackSelectionArray, whose get returns each one.
     */
    public final int a;

    public c(int length) {
        a = length;
    }
}
