/*
 * Aliases the package R ids and layouts for enrolments code in two nested holders. Each field is
 * copied from the same-named R field when its holder is first touched.
 */
package nb.features.enrolments;

public final class EnrolmentsResources {
    private EnrolmentsResources() {}

    public static final class id {
        public static int delete_all_button = R.id.delete_all_button;
        public static int description = R.id.description;
        public static int enrolment_list_item = R.id.enrolment_list_item;
        public static int enrolments_list = R.id.enrolments_list;
        /**
         * lceContainerLayout keeps the camelCase of its R.id name. The alias must match R exactly
         * or the assignment will not compile.
         */
        public static int lceContainerLayout = R.id.lceContainerLayout;
        public static int payment_list_header = R.id.payment_list_header;
    }

    public static final class layout {
        public static int enrolment_item = R.layout.enrolment_item;
        public static int enrolment_list_header = R.layout.enrolment_list_header;
        public static int enrolments_fragment = R.layout.enrolments_fragment;
    }
}
