package nb.features.googlepay;

/**
 * Declares no fields; the private constructor keeps it from being instantiated.
 */
public final class GooglePayResources {
    private GooglePayResources() {}
}
