package nb.features.quicksupport;

/**
 * Resource ids for quick support; it holds one drawable id.
 */
public final class QuickSupportResources {
    private QuickSupportResources() {}

    public static final class drawable {
        
        public static int minimise = 2131231399;
    }
}
