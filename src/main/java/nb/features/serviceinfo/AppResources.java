package nb.features.serviceinfo;

/**
 * Only one drawable is declared; the private constructor blocks instantiation.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class drawable {
        public static int solnolin_icon = 2131231799;
    }
}
