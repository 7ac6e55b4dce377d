package nb.features.contact_info_update;

public final class AppResources {
    /**
     * Holds only static int IDs; the private constructor blocks instantiation.
     */
    private AppResources() {}

    public static final class drawable {
        public static int email = 2131231103;
    }
}
