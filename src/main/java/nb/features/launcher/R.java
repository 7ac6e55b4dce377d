package nb.features.launcher;

public final class R {
    private R() {
    }

    public static final class xml extends com.cydalia.nb.R.xml {
        public static int file_provider_paths = 0x7f170000;
    }
    public static final class color extends com.cydalia.nb.R.color {
        public static int ic_launcher_background = 0x7f0600a8;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int splash = 0x7f080443;
    }
    public static final class style extends com.cydalia.nb.R.style {
        /**
         * SplashTheme is a style; splash is the drawable, with a different value.
         */
        public static int SplashTheme = 0x7f150244;
    }
    /**
     * Launcher icon plus its foreground and monochrome variants, as three distinct values.
     */
    public static final class mipmap extends com.cydalia.nb.R.mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_monochrome = 0x7f100002;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class layout extends com.cydalia.nb.R.layout {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
