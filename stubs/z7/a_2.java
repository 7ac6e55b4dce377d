package z7;

/**
 * ML Kit's barcode-scanning flavour check under its minified name (ML Kit is not on the build
 * path): c tells whether the bundled barcode model is there. It is not: no barcode model is.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean c() {
        return false;
    }
}
