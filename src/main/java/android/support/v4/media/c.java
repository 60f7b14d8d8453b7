package android.support.v4.media;

// Compiler-made string helper.
public class c {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
