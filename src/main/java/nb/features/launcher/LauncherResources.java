package nb.features.launcher;

public final class LauncherResources {
    private LauncherResources() {
    }

    public static final class xml {
        public static int file_provider_paths = 0x7f170000;
    }
    public static final class color {
        public static int ic_launcher_background = 0x7f0600a8;
    }
    public static final class drawable {
        public static int splash = 0x7f080443;
    }
    public static final class style {
        /**
         * SplashTheme is a style; splash is the drawable, with a different value.
         */
        public static int SplashTheme = 0x7f150244;
    }
    /**
     * Launcher icon plus its foreground and monochrome variants, as three distinct values.
     */
    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_monochrome = 0x7f100002;
    }
}
