package nb.features.onboarding;

/**
 * App resources
 */
public final class AppResources {

    /**
     * Constants holder only and never instantiated.
     */
    private AppResources() {
    }

    /**
     * Drawables of app resources
     */
    public static final class drawable {

        public static int solo_background = 2131231809;
    }
}
