package nb.features.transactions;

/**
 * This class holds resource ids, and its private constructor keeps it from being instantiated.
 */
public final class R {
    private R() {
    }

    /**
     * These fields are static but not final, so they are not compile-time constants. Callers read
     * the current value at run time, and the fields cannot serve as switch case labels.
     */
    public static final class Ids {
        public static int error_view = 2131362895;
        public static int from_header = 2131363027;
        public static int from_text = 2131363028;
        public static int logo_image = 2131363389;
        public static int menu_share = 2131363483;
        public static int printed_from_text = 2131363924;
        public static int receipt_body = 2131363989;
        public static int receipt_bottom_border = 2131363990;
        public static int receipt_container = 2131363991;
        public static int receipt_layout = 2131363992;
        public static int receipt_root_container = 2131363993;
        public static int receipt_top_border = 2131363994;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int cydalia_logo_white = 2131231546;
        public static int receipt_border = 2131231625;
    }

    public static final class color extends com.cydalia.nb.R.color {
        public static int receipt_cydalia_logo = 2131100842;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int receipt_print_fragment = 2131558991;
        public static int receipt_print_header_template = 2131558992;
        public static int receipt_print_value_template = 2131558993;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        public static int receipt_share = 2131689490;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
