package nb.features.mellenix;

/**
 * Resource ids of this module
 */
public final class R {

    /**
     * Resource ids for the click-to-pay compose views and drawables. Each value must equal the id
     * in the packaged resource table, so change it only together with the resources.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int compose_click_to_pay_card_enrolled_view = 2131362463;
        public static int compose_click_to_pay_card_settings_view_enrolled = 2131362464;
        public static int compose_click_to_pay_card_settings_view_not_enrolled = 2131362465;
        public static int compose_click_to_pay_enrol_another_card_button = 2131362466;
        public static int compose_close_click_to_pay_promotion_button = 2131362467;
    }

    private R() {
    }

    public final static class drawable extends com.cydalia.nb.R.drawable {
        public static int credit_card = 2131231078;
        public static int enrolment_result_error = 2131231106;
        public static int enrolment_result_waiting = 2131231107;
        public static int ic_mellenix = 2131231220;
        public static int logos = 2131231320;
        public static int welcome = 2131232037;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class layout extends com.cydalia.nb.R.layout {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
