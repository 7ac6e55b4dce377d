package nb.common.customtab;

/**
 * Static holder of view id and layout resource ids; never instantiated.
 */
public final class CustomTabResources {

    private CustomTabResources() {
    }

    public static final class Id {

        public static int navigation_coordinator = 0x7f0a06ff;
        public static int login_webview = 0x7f0a063c;
    }

    public static final class layout {

        public static int nasa_webview_layout = 0x7f0d0187;
    }

}
