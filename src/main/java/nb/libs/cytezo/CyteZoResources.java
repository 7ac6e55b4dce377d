package nb.libs.cytezo;

public final class CyteZoResources {

    private CyteZoResources() {
    }

    public static final class string {
        public static int app_name = 2132032941;
        public static int title_activity_cytezo = 2132033909;
    }

    public static final class styleable {
        /**
         * This is a zero-length array, so reading any index throws ArrayIndexOutOfBoundsException.
         */
        public static int[] BridgeView = new int[0];
    }
}
