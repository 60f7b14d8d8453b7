package android.support.v4.media;

import com.tencent.mars.xlog.Log;

// Compiler-made string helpers.
public class b_2 {

    public static String d(String s, StringBuilder builder, int i) {
        return builder.append(s).append(i).toString();
    }

    public static void l(StringBuilder builder, int i, String s) {
        builder.append(i).append(s);
    }

    public static void n(StringBuilder builder, String s, String tag) {
        Log.i(tag, builder.append(s).toString());
    }
}
