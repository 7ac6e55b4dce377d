package nb.features.transactions;

/**
 * This class holds resource ids, and its private constructor keeps it from being instantiated.
 */
public final class TransactionsResources {
    private TransactionsResources() {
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

    public static final class drawable {
        public static int cydalia_logo_white = 2131231546;
        public static int receipt_border = 2131231625;
    }

    public static final class color {
        public static int receipt_cydalia_logo = 2131100842;
    }

    public static final class layout {
        public static int receipt_print_fragment = 2131558991;
        public static int receipt_print_header_template = 2131558992;
        public static int receipt_print_value_template = 2131558993;
    }

    public static final class menu {
        public static int receipt_share = 2131689490;
    }
}
