package nb.features.defaultproduct;

public final class AppResources {
    private AppResources() {}

    /**
     * Two view IDs and one layout, all mutable statics like the other packages.
     */
    public static final class id {
        public static int default_account_switch = 2131362700;
        public static int settings_default_account_container = 2131364213;
    }

    public static final class layout {
        public static int account_settings_default_account_fragment = 2131558435;
    }
}
