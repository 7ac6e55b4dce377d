/*
 * Aliases the feedback feature's resources from the package R class, grouped by type: one
 * attribute, colors, dimensions, drawables, view ids, layouts, a raw resource, a style and the
 * NpsRatingBar styleable. Each field is filled from the same-named R field when its nested holder
 * is first accessed. None is final, so readers get the value at run time rather than an inlined
 * constant. The attr and styleable holders work together: the styleable array lists attribute ids,
 * and the index field picks scoreNumber within it.
 */
package nb.features.feedback;

public final class FeedbackResources {
    private FeedbackResources() {}

    public static final class attr {
        /**
         * The resource id of the scoreNumber attribute. In a TypedArray obtained with the
         * NpsRatingBar array, its value sits at index NpsRatingBar_scoreNumber, not at this
         * number.
         */
        public static int scoreNumber = R.attr.scoreNumber;
    }

    /**
     * Color resource ids, not ARGB values. The _selected fields are resources separate from their
     * plain counterparts, so a selected state must resolve its own field.
     */
    public static final class color {
        public static int feedback_nps_button_background = R.color.feedback_nps_button_background;
        public static int feedback_nps_button_background_selected = R.color.feedback_nps_button_background_selected;
        public static int feedback_nps_button_border = R.color.feedback_nps_button_border;
        public static int feedback_nps_text = R.color.feedback_nps_text;
        public static int feedback_nps_text_selected = R.color.feedback_nps_text_selected;
        public static int feedback_thumb = R.color.feedback_thumb;
        public static int star_not_selected = R.color.star_not_selected;
        public static int star_selected = R.color.star_selected;
    }

    /**
     * Dimension resource ids. Resources.getDimensionPixelSize resolves one to whole pixels; for
     * example, 48dp at density 2.0 gives 96.
     */
    public static final class dimen {
        public static int confirmation_close_button_margin = R.dimen.confirmation_close_button_margin;
        public static int feedback_ok_animation_size = R.dimen.feedback_ok_animation_size;
        public static int nps_max_button_width = R.dimen.nps_max_button_width;
    }

    public static final class drawable {
        public static int feedback_icon = R.drawable.feedback_icon;
        public static int feedback_round_light_blue = R.drawable.feedback_round_light_blue;
    }

    public static final class id {
        public static int activity_feedback = R.id.activity_feedback;
        public static int animation = R.id.animation;
        public static int button_back_cancel = R.id.button_back_cancel;
        public static int button_close = R.id.button_close;
        public static int button_next_send = R.id.button_next_send;
        public static int button_no = R.id.button_no;
        public static int button_yes = R.id.button_yes;
        public static int call_us_button = R.id.call_us_button;
        public static int close_button = R.id.close_button;
        public static int feedback_confirmation_anim = R.id.feedback_confirmation_anim;
        public static int feedback_error = R.id.feedback_error;
        public static int feedback_loading = R.id.feedback_loading;
        public static int goto_message_button = R.id.goto_message_button;
        public static int guideline = R.id.guideline;
        public static int message_us_button = R.id.message_us_button;
        public static int nps_rating = R.id.nps_rating;
        public static int open_feedback = R.id.open_feedback;
        public static int pager = R.id.pager;
        public static int rating = R.id.rating;
        public static int rating_explanation1 = R.id.rating_explanation1;
        public static int rating_explanation2 = R.id.rating_explanation2;
        public static int scroll_container = R.id.scroll_container;
        public static int subtext = R.id.subtext;
        public static int topic = R.id.topic;
        public static int topic_explanation = R.id.topic_explanation;
    }

    public static final class layout {
        public static int feedback_confirmation = R.layout.feedback_confirmation;
        public static int feedback_container = R.layout.feedback_container;
        public static int feedback_nps = R.layout.feedback_nps;
        public static int feedback_numeric = R.layout.feedback_numeric;
        public static int feedback_quick_rate = R.layout.feedback_quick_rate;
        public static int feedback_text = R.layout.feedback_text;
    }

    /**
     * Raw resource id. Its bytes are read with Resources.openRawResource, and the alias says
     * nothing about the data's format.
     */
    public static final class raw {
        public static int chat_bot_avatar = R.raw.chat_bot_avatar;
    }

    /**
     * Style resource id, the kind passed where a style or text appearance id is expected.
     */
    public static final class style {
        public static int FeedbackTopicTitle = R.style.FeedbackTopicTitle;
    }

    /**
     * Mirrors the generated styleable pair: the array is passed to obtainStyledAttributes, and the
     * index reads one entry of the returned TypedArray.
     */
    public static final class styleable {
        /**
         * Receives the same array object as R.styleable.NpsRatingBar, not a copy, so a write
         * through either name changes what both see.
         */
        public static int[] NpsRatingBar = R.styleable.NpsRatingBar;
        /**
         * An index into NpsRatingBar, not a resource id. If it is k, TypedArray.getInt(k,
         * fallback) returns the scoreNumber set in XML, or the fallback when none is set.
         */
        public static int NpsRatingBar_scoreNumber = R.styleable.NpsRatingBar_scoreNumber;
    }
}
