/*
 * Aliases guidance colors, an icon dimension and a fragment layout from the package R class, with
 * one nested holder per resource type.
 */
package nb.features.guidance;

public final class GuidanceResources {
    private GuidanceResources() {}

    public static final class color {
        public static int guidance_background = R.color.guidance_background;
        public static int guidance_icon_tint = R.color.guidance_icon_tint;
        public static int guidance_target_highlight = R.color.guidance_target_highlight;
        public static int guidance_text_description = R.color.guidance_text_description;
        public static int guidance_text_title = R.color.guidance_text_title;
    }

    /**
     * Dimension id for the light bulb icon. Resolve it through Resources to get pixels; the int
     * itself is not a size.
     */
    public static final class dimen {
        public static int guidance_light_bulb_icon_size = R.dimen.guidance_light_bulb_icon_size;
    }

    public static final class layout {
        public static int overview_generic_guidance_fragment = R.layout.overview_generic_guidance_fragment;
    }
}
