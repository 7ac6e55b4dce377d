package nb.features.mirizo;

public final class R {
    private R() {}

    /**
     * Fields ending in 1 and 2 form pairs with consecutive values. For example, currency_code_1 is
     * 2131362634 and currency_code_2 is 2131362635.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int content = 2131362574;
        public static int currency_amount1 = 2131362630;
        public static int currency_amount2 = 2131362631;
        public static int currency_base_amount = 2131362632;
        public static int currency_code = 2131362633;
        public static int currency_code_1 = 2131362634;
        public static int currency_code_2 = 2131362635;
        public static int currency_flag = 2131362636;
        public static int currency_flag_1 = 2131362637;
        public static int currency_flag_2 = 2131362638;
        /**
         * The name currency_list_fragment is also declared under layout with a different value, so
         * only the group qualifier tells them apart.
         */
        public static int currency_list_fragment = 2131362640;
        public static int currency_list_recyclerview = 2131362641;
        public static int currency_name = 2131362642;
        public static int currency_name_1 = 2131362643;
        public static int currency_name_2 = 2131362644;
        public static int currency_panel_1 = 2131362645;
        public static int currency_panel_2 = 2131362646;
        public static int currency_rate = 2131362647;
        /**
         * Same value as error_view in the direct debit package; keep the two equal.
         */
        public static int error_view = 2131362895;
        public static int last_updated = 2131363296;
        public static int loading_screen = 2131363344;
        public static int no_results = 2131363645;
        public static int search_input_field = 2131364153;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int currency_converter_fragment = 2131558547;
        public static int currency_list_fragment = 2131558548;
        public static int currency_list_item = 2131558549;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class drawable extends com.cydalia.nb.R.drawable {}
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
