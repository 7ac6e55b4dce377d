/*
 * Copies R's color, dimen, drawable, layout, raw and style values into six nested static groups,
 * each field copying R's field of the same name. Each group is its own class and fills its fields
 * on first use, independently of the others. Because the fields are not final, they cannot be used
 * where Java needs a constant, such as case labels.
 */
package nb.features.bottomnavi;

public final class Resources2 {
    private Resources2() {
    }

    public static final class color {
        public static int bottom_navigation_item = R.color.bottom_navigation_item;
    }

    public static final class dimen {
        public static int bottom_navigation_indicator_height = R.dimen.bottom_navigation_indicator_height;
        public static int star_dust_margin_left = R.dimen.star_dust_margin_left;
        public static int star_dust_margin_top = R.dimen.star_dust_margin_top;
    }

    public static final class drawable {
        public static int bottomnavi_background = R.drawable.bottomnavi_background;
        public static int bottomnavi_icon_accounts = R.drawable.bottomnavi_icon_accounts;
        public static int bottomnavi_icon_help = R.drawable.bottomnavi_icon_help;
        public static int bottomnavi_indicator = R.drawable.bottomnavi_indicator;
        /**
         * stardust appears both here and in raw. Resources2.drawable.stardust copies R.drawable,
         * while Resources2.raw.stardust copies R.raw, so the two names match but the values come
         * from different groups.
         */
        public static int stardust = R.drawable.stardust;
    }

    public static final class layout {
        public static int bottom_navigation_view = R.layout.bottom_navigation_view;
    }

    public static final class raw {
        public static int stardust = R.raw.stardust;
    }

    public static final class style {
        /**
         * Names with underscores, such as BottomNavigationCaption_Active, keep R.style's spelling
         * exactly.
         */
        public static int BottomNavigationCaption = R.style.BottomNavigationCaption;
        public static int BottomNavigationCaption_Active = R.style.BottomNavigationCaption_Active;
        public static int BottomNavigationCaption_Inactive = R.style.BottomNavigationCaption_Inactive;
    }
}
