package nb.features.devsupport;

public final class AppResources {
    private AppResources() {}

    public static final class id {
        /**
         * Only two IDs, adjacent at 2131362728 and 2131362729.
         */
        public static int developer_menu = 2131362728;
        public static int developer_quicklogin = 2131362729;
    }
}
