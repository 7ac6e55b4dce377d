package P5;

/**
 * ML Kit's text-recognition event logger under its minified name (ML Kit is not on the build
 * path): l gives the logger for a library name (a). Nothing is logged.
 */
public final class R8_2 {
    public final String a;

    private R8_2(String libraryName) {
        this.a = libraryName;
    }

    public static R8_2 l(String libraryName) {
        return new R8_2(libraryName);
    }
}
