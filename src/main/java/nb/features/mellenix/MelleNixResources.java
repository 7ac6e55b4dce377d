package nb.features.mellenix;

/**
 * Resource ids of this module
 */
public final class MelleNixResources {

    /**
     * Resource ids for the click-to-pay compose views and drawables. Each value must equal the id
     * in the packaged resource table, so change it only together with the resources.
     */
    public static final class id {
        public static int compose_click_to_pay_card_enrolled_view = 2131362463;
        public static int compose_click_to_pay_card_settings_view_enrolled = 2131362464;
        public static int compose_click_to_pay_card_settings_view_not_enrolled = 2131362465;
        public static int compose_click_to_pay_enrol_another_card_button = 2131362466;
        public static int compose_close_click_to_pay_promotion_button = 2131362467;
    }

    private MelleNixResources() {
    }

    public final static class drawable {
        public static int credit_card = 2131231078;
        public static int enrolment_result_error = 2131231106;
        public static int enrolment_result_waiting = 2131231107;
        public static int ic_mellenix = 2131231220;
        public static int logos = 2131231320;
        public static int welcome = 2131232037;
    }
}
