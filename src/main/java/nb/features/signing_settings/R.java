package nb.features.signing_settings;

public final class R {
    private R() {
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int keys = 2131231302;
    }

    public static final class id extends com.cydalia.nb.R.id {
        /**
         * The name signing_settings_list_item exists as an id (2131364277) and as a layout
         * (2131559033); the enclosing class decides which value is meant.
         */
        public static int confirmation_settings_list_item = 2131362534;
        public static int continue_button = 2131362590;
        public static int error_header = 2131362885;
        public static int error_image = 2131362887;
        public static int error_screen_layout = 2131362892;
        /**
         * error_text is 2131362893, the same value as error_text in the textchat table; a name
         * shared across feature tables carries one value in both.
         */
        public static int error_text = 2131362893;
        public static int save_button = 2131364091;
        public static int signing_method_selection_guide_text = 2131364273;
        public static int signing_method_selection_header = 2131364274;
        public static int signing_method_selection_layout = 2131364275;
        public static int signing_methods_list = 2131364276;
        public static int signing_settings_list_item = 2131364277;
        public static int signing_settings_loading_spinner = 2131364278;
        public static int trade_confirmation_detail = 2131364577;
        public static int trade_confirmation_list = 2131364578;
        public static int trade_confirmation_title = 2131364579;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int signing_settings_fragment = 2131559032;
        public static int signing_settings_list_item = 2131559033;
        public static int trade_confirmation_list_item = 2131559084;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
