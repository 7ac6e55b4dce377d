/*
 * Aliases shared drawables, ids and one layout from the package R class. Each group sits in a
 * nested holder named after its resource type.
 */
package nb.features.featurescommon;

public final class FeaturesCommonResources {
    private FeaturesCommonResources() {}

    public static final class drawable {
        public static int chat_background = R.drawable.chat_background;
        public static int phone_call = R.drawable.phone_call;
        public static int search_find_investments = R.drawable.search_find_investments;
    }

    public static final class id {
        /**
         * container, noi_error and noi_loading are this package's R ids, not platform android.R
         * ids.
         */
        public static int container = R.id.container;
        public static int noi_error = R.id.noi_error;
        public static int noi_loading = R.id.noi_loading;
    }

    public static final class layout {
        public static int sso_fragment = R.layout.sso_fragment;
    }
}
