package nb.features.shaketologout;

public final class AppResources {
    private AppResources() {
    }

    /**
     * Width and height of the shake image are separate dimension entries, so each can be changed
     * on its own.
     */
    public static final class dimen {
        public static int shake_img_height = 2131166246;
        public static int shake_img_width = 2131166247;
    }

    public static final class drawable {
        public static int shake_to_logout = 2131231802;
    }

    public static final class id {
        public static int shake_switch = 2131364225;
    }

    public static final class layout {
        public static int settings_shake_logout_fragment = 2131559030;
    }
}
