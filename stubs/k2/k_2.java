// Stand-in for the app build's renamed ExoPlayer playback exception; c is its type (1: the source).
package k2;

public class k_2 extends Exception {

    public final int c;

    public k_2(int type, String message) {
        super(message);
        c = type;
    }
}
