package nb.features.whatsnew;

/**
 * This holder class has no instances because its constructor is private.
 */
public final class R {

    private R() {
    }

    /**
     * These are non-final static fields, so each read sees the current value. None can act as a
     * switch case label.
     */
    public static final class Ids {
        public static int buffer = 2131362204;
        public static int close_button = 2131362424;
        public static int content_parent = 2131362580;
        public static int cydalia_logo = 2131363652;
        public static int scrolling_background_container = 2131364141;
        public static int scrolling_background_scrollview = 2131364142;
        /**
         * The welcome_* and whats_new_* button ids are distinct values, and one cannot stand in
         * for the other.
         */
        public static int welcome_buttons = 2131364720;
        public static int welcome_primary_button = 2131364721;
        public static int welcome_secondary_button = 2131364722;
        public static int whats_new_animation = 2131364725;
        public static int whats_new_buttons = 2131364726;
        public static int whats_new_container = 2131364727;
        public static int whats_new_content = 2131364728;
        public static int whats_new_description = 2131364729;
        public static int whats_new_image = 2131364730;
        public static int whats_new_image_loading = 2131364731;
        public static int whats_new_page_indicator = 2131364732;
        public static int whats_new_primary_button = 2131364733;
        public static int whats_new_secondary_button = 2131364734;
        public static int whats_new_title = 2131364735;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int whatsnew_background = 2131232038;
        public static int whatsnew_new_features = 2131232039;
        public static int whatsnew_welcomedoor_illustration = 2131232041;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int whats_new_image_size = 2131166294;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int whatsnew_fragment = 2131559103;
        public static int whatsnew_page = 2131559104;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int WhatsNewCirclePageIndicator = 2132083627;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
