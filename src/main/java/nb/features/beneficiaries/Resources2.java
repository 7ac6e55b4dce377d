/*
 * Copies R's drawable, id and layout values into three nested static groups, so callers read
 * Resources2.drawable.x, Resources2.Ids.x or Resources2.layout.x. Each field takes the value of
 * R's field of the same name. Each group is its own class and fills its fields when it is first
 * used, while Resources2 itself only serves as a namespace.
 */
package nb.features.beneficiaries;

public final class Resources2 {
    private Resources2() {
    }

    public static final class drawable {
        public static int recipient_details_bg = R.drawable.recipient_details_bg;
    }

    /**
     * Named Ids although it copies from R.id, so code moved from R.id.x reads Resources2.Ids.x
     * instead.
     */
    public static final class Ids {
        public static int contact_list_recycler = R.id.contact_list_recycler;
        public static int loading_view = R.id.loading_view;
        public static int recipient_account_number = R.id.recipient_account_number;
        public static int recipient_account_type = R.id.recipient_account_type;
        public static int recipient_details_list = R.id.recipient_details_list;
        public static int recipient_name = R.id.recipient_name;
        public static int search_bar = R.id.search_bar;
        public static int search_input_field = R.id.search_input_field;
    }

    public static final class layout {
        public static int beneficiary_details = R.layout.beneficiary_details;
        public static int beneficiary_details_header_container = R.layout.beneficiary_details_header_container;
        public static int beneficiary_details_v2 = R.layout.beneficiary_details_v2;
        public static int contact_list_fragment = R.layout.contact_list_fragment;
        public static int contact_search = R.layout.contact_search;
    }
}
