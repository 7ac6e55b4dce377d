package F7;

/**
 * ML Kit's TextRecognizerOptions under its minified name (ML Kit is not on the build path): c the
 * default (Latin script) options, a the library name its logger is made for.
 */
public final class a_2 {
    public static final a_2 c = new a_2("play-services-mlkit-text-recognition");

    private final String loggingLibraryName;

    private a_2(String loggingLibraryName) {
        this.loggingLibraryName = loggingLibraryName;
    }

    public String a() {
        return loggingLibraryName;
    }
}
