package nb.common.format;

/**
 * Static holder of string resource ids for yesterday and tomorrow labels.
 */
public final class FormatResources {

    private FormatResources() {
    }

    public static final class string {

        public static int G_Yesterday = 0x7f141186;
        public static int G_Tomorrow    = 0x7f141142;
    }

}
