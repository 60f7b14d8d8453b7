package h;

// Compiler-made string helper.
public class f {

    public static String a(String s, StringBuilder builder, String s2) {
        return builder.append(s).append(s2).toString();
    }
}
