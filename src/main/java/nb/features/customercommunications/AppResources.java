package nb.features.customercommunications;

public final class AppResources {
    /**
     * Declares no groups at all; only the private constructor.
     */
    private AppResources() {}
}
