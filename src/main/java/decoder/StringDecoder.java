/*
 * Returns its argument unchanged, so callers get back exactly the text they pass.
 */
package decoder;

// The app's strings are hidden from a reader; this gives back what it is given.
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
