package nb.features.search;

/**
 * Holds resource ids for this feature, grouped by resource type in nested classes; the private
 * constructor prevents instances.
 */
public final class R {
    private R() {}

    /**
     * Fields are static but not final, so they are not compile-time constants: each use reads the
     * field when the code runs, not a value copied in at compile time.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int ic_chatbot = 2131231218;
        public static int market_overview = 2131231351;
        public static int savings_goals_mountain = 2131231740;
        public static int search_allocation = 2131231778;
        public static int search_bookmark = 2131231779;
        public static int search_calendar_checkmark = 2131231780;
        public static int search_dismiss_filled = 2131231781;
        public static int search_ic_nora = 2131231786;
        public static int search_ic_notification_bell = 2131231787;
        public static int search_news = 2131231791;
        public static int search_perfomance = 2131231792;
        public static int search_subscription = 2131231793;
    }

    /**
     * Values within a group rise with the alphabetical order of the names, e.g. cancel_button
     * 2131362238 comes before chat_button 2131362389.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int cancel_button = 2131362238;
        public static int chat_button = 2131362389;
        public static int chat_navigation_option_item = 2131362397;
        public static int chat_navigation_option_item_text_only = 2131362398;
        public static int delete = 2131362705;
        public static int empty_state_holder = 2131362871;
        public static int empty_subtitle = 2131362872;
        public static int input_field_search = 2131363155;
        public static int option_bottom_sheet_text = 2131363731;
        public static int options_list = 2131363735;
        public static int options_title = 2131363736;
        public static int progress_bar = 2131363955;
        public static int recent_search = 2131363999;
        public static int search_option_holder = 2131364156;
        public static int search_option_text_item = 2131364157;
        public static int search_options_list = 2131364158;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int chat_navigation_bottom_sheet_item = 2131558517;
        public static int option_bottom_sheet_item = 2131558880;
        public static int options_bottom_sheet_fragment = 2131558881;
        public static int search_fragment = 2131559022;
        public static int search_option_item = 2131559023;
    }

    public static final class raw extends com.cydalia.nb.R.raw {
        public static int search_keep = 2131951642;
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
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
