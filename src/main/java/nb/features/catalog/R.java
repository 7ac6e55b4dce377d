package nb.features.catalog;

/**
 * Holds the catalog feature's resource identifiers in the same nested-class layout as the cards
 * feature's AppResources. The two share a simple name in different packages, so the import decides
 * which one a reference resolves to.
 */
public final class R {
    /**
     * Private so the class is never instantiated.
     */
    private R() {}

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int catalog_card_rounded_edge_radius = 2131165284;
        public static int catalog_image_height = 2131165285;
        public static int catalog_limited_access_image_height = 2131165286;
        public static int catalog_limited_access_image_width = 2131165287;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int assistant_small = 2131230914;
        public static int assistant_small_bg = 2131230915;
        public static int catalog_limited_access_icon = 2131231005;
        public static int product_store_category_header_background = 2131231589;
        public static int product_store_header_icon = 2131231590;
        public static int product_store_main_header_background = 2131231591;
    }

    /**
     * As in the cards class, values rise with the sorted names but with gaps. Use each field
     * directly and never compute one from another.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int catalog = 2131362333;
        public static int catalog_categories = 2131362334;
        public static int catalog_category_header_desc = 2131362335;
        public static int catalog_category_header_title = 2131362336;
        public static int catalog_category_item = 2131362337;
        public static int catalog_category_products_rv = 2131362338;
        public static int catalog_chat_item_container = 2131362339;
        public static int catalog_contact_item = 2131362340;
        public static int catalog_item_contact_description = 2131362341;
        public static int catalog_item_contact_go_to_contact_us_page = 2131362342;
        public static int catalog_item_contact_icon = 2131362343;
        public static int catalog_item_contact_title = 2131362344;
        public static int catalog_limited_access_notification = 2131362345;
        public static int catalog_main_cta_button = 2131362346;
        public static int catalog_product_content_webview = 2131362347;
        public static int catalog_product_image = 2131362348;
        public static int catalog_product_item = 2131362349;
        public static int catalog_product_rv = 2131362350;
        public static int catalog_rv = 2131362351;
        public static int catalog_widget_card = 2131362352;
        public static int disturbance_messages_container = 2131362760;
        /**
         * Same value, 2131363034, as the cards package's AppResources.id.generic_error. Keep the
         * two equal when either changes.
         */
        public static int generic_error = 2131363034;
        public static int household_catalog_product_content = 2131363111;
        public static int root_view = 2131364081;
        public static int settings_spinner = 2131364219;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int catalog_category_header_content = 2131558499;
        public static int catalog_category_products_fragment = 2131558500;
        public static int catalog_chat_item = 2131558501;
        public static int catalog_contact_item = 2131558502;
        public static int catalog_double_text_item_card = 2131558503;
        public static int catalog_fragment = 2131558504;
        public static int catalog_limited_access_notification = 2131558505;
        public static int catalog_main_header_content = 2131558506;
        public static int catalog_product_content = 2131558507;
        public static int catalog_product_fragment = 2131558508;
        public static int catalog_product_highlight = 2131558509;
        public static int catalog_product_image = 2131558510;
        public static int catalog_single_text_item_card = 2131558511;
    }

    /**
     * Not final, like every field here, so these can't be case labels in a switch over a raw
     * resource value. Compare them with if statements instead.
     */
    public static final class raw extends com.cydalia.nb.R.raw {
        public static int catalog_keep = 2131951620;
        public static int catalog_v2 = 2131951621;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
