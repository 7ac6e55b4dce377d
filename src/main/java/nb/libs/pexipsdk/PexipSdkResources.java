package nb.libs.pexipsdk;

/**
 * The string app_name holds the same number as CyteZoResources.string.app_name.
 */
public final class PexipSdkResources {
    private PexipSdkResources() {
    }

    public static final class string {
        public static int app_name = 2132032941;
    }
}
