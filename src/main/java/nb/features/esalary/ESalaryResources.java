/*
 * Aliases the package R color, dimension, drawable, ids and layouts for e-salary code, with one
 * nested holder per resource type as in R.
 */
package nb.features.esalary;

public final class ESalaryResources {
    private ESalaryResources() {}

    /**
     * Holds a color resource id, not an ARGB value. Resolving it to a color needs a lookup such as
     * ContextCompat.getColor with a Context.
     */
    public static final class color {
        public static int esalary_notification_icon = R.color.esalary_notification_icon;
    }

    /**
     * A dimension id. Resources.getDimensionPixelSize turns it into pixels; for example, 24dp on a
     * density 2.0 screen gives 48.
     */
    public static final class dimen {
        public static int esalary_icon_size = R.dimen.esalary_icon_size;
    }

    public static final class drawable {
        public static int esalary_notification = R.drawable.esalary_notification;
    }

    public static final class id {
        public static int esalary_error = R.id.esalary_error;
        public static int service_providers_list = R.id.service_providers_list;
    }

    public static final class layout {
        public static int esalary_fragment = R.layout.esalary_fragment;
        public static int esalary_service_provider_item = R.layout.esalary_service_provider_item;
    }
}
