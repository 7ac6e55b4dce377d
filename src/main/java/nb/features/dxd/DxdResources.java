package nb.features.dxd;

/**
 * Declares no fields; the private constructor keeps it from being instantiated.
 */
public final class DxdResources {
    private DxdResources() {}
}
