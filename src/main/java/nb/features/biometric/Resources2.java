/*
 * Copies R's drawable, id, layout and raw values into four nested static groups, each field taking
 * the value of R's field with the same name. Each group is a separate class and copies its fields
 * only when code first reads one of them, so reading a field of Ids leaves drawable, layout and
 * raw uninitialized. The fields are public and not final, so they are not compile-time constants
 * and cannot serve as case labels.
 */
package nb.features.biometric;

public final class Resources2 {
    private Resources2() {
    }

    public static final class drawable {
        public static int advice = R.drawable.advice;
        public static int biometric_table_cell = R.drawable.biometric_table_cell;
        public static int fingerprint_icon = R.drawable.fingerprint_icon;
        public static int star = R.drawable.star;
        public static int touch_id = R.drawable.touch_id;
    }

    /**
     * Copies R.id although its name differs, so code moved from R.id.x reads Resources2.Ids.x.
     */
    public static final class Ids {
        public static int biometric_body_text = R.id.biometric_body_text;
        public static int biometric_button_container = R.id.biometric_button_container;
        public static int biometric_disabling_text = R.id.biometric_disabling_text;
        public static int biometric_enable_button = R.id.biometric_enable_button;
        public static int biometric_icon = R.id.biometric_icon;
        public static int biometric_scroll_view = R.id.biometric_scroll_view;
        public static int biometric_separator_1 = R.id.biometric_separator_1;
        public static int biometric_separator_2 = R.id.biometric_separator_2;
        public static int biometric_separator_3 = R.id.biometric_separator_3;
        /**
         * biometric_setup_fragment exists here and in layout. This one copies R.id and the layout
         * one copies R.layout, so they hold separate values, and the group a call site names
         * decides which one it gets.
         */
        public static int biometric_setup_fragment = R.id.biometric_setup_fragment;
        public static int biometric_skip_button = R.id.biometric_skip_button;
        public static int biometric_sticky_button_container = R.id.biometric_sticky_button_container;
        public static int biometric_sticky_enable_button = R.id.biometric_sticky_enable_button;
        public static int biometric_sticky_skip_button = R.id.biometric_sticky_skip_button;
        public static int biometric_terms_link = R.id.biometric_terms_link;
        public static int biometric_terms_switch = R.id.biometric_terms_switch;
        public static int biometric_text_container = R.id.biometric_text_container;
        public static int biometric_title_text = R.id.biometric_title_text;
        public static int compose_biometric_promo_view = R.id.compose_biometric_promo_view;
        public static int main_container = R.id.main_container;
        public static int promo_space = R.id.promo_space;
        public static int space = R.id.space;
    }

    public static final class layout {
        public static int biometric_setup_fragment = R.layout.biometric_setup_fragment;
    }

    public static final class raw {
        public static int fingerprint_terms = R.raw.fingerprint_terms;
    }
}
