package nb.features.overview;

public final class OverviewResources {
    /**
     * Private constructor keeps this holder from being instantiated; it declares no members.
     */
    private OverviewResources() {}
}
