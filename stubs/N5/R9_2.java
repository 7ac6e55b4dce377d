package N5;

/**
 * ML Kit's barcode-scanning event logger under its minified name (ML Kit is not on the build
 * path): o gives the logger for a library name (a). Nothing is logged.
 */
public final class R9_2 {
    public final String a;

    private R9_2(String libraryName) {
        this.a = libraryName;
    }

    public static R9_2 o(String libraryName) {
        return new R9_2(libraryName);
    }
}
