/*
 * Aliases five drawable resource ids from the package R class in one drawable holder. Each is read
 * from R when the holder is first touched, and loading an image from one needs a Resources lookup.
 */
package nb.features.torladex;

public final class TorlaDexResources {
    private TorlaDexResources() {}

    public static final class drawable {
        public static int ic_financial_pulse = R.drawable.ic_financial_pulse;
        public static int ic_financial_pulse_small = R.drawable.ic_financial_pulse_small;
        public static int ic_financial_pulse_success = R.drawable.ic_financial_pulse_success;
        public static int ic_hourglass = R.drawable.ic_hourglass;
        public static int ic_invisible = R.drawable.ic_invisible;
    }
}
