package nb.features.usageblocking;

/**
 * The private constructor and the lack of members mean this class can never be instantiated.
 */
public final class UsageBlockingResources {

    private UsageBlockingResources() {
    }
}
