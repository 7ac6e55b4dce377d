package P5;

/**
 * ML Kit's bundled string helper under its minified name (ML Kit is not on the build path): b tells
 * whether a string is null or empty.
 */
public final class p9_2 {
    private p9_2() {
    }

    public static boolean b(String value) {
        return value == null || value.isEmpty();
    }
}
