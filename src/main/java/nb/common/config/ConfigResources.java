package nb.common.config;

/**
 * Static holder of the app name string resource ids; never instantiated.
 */
public final class ConfigResources {

    private ConfigResources() {
    }

    public static final class string {

        public static int app_name = 0x7f143dad;
        public static int app_name_launcher = 0x7f143dae;
    }

}
