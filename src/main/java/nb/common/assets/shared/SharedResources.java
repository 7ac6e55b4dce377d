package nb.common.assets.shared;

/**
 * Static holder of shared drawable resource ids; the private constructor blocks instantiation.
 */
public final class SharedResources {

    private SharedResources() {
    }

    public static final class drawable {

        public static int auth_bg = 0x7f0800c8;
    }

}
