package nb.features.profile;

/**
 * Holds no resource ids; the private constructor blocks any instance.
 */
public final class ProfileResources {
    private ProfileResources() {}
}
