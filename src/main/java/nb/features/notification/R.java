package nb.features.notification;

public final class R {
    private R() {
        //Do not instantiate
    }
    public static final class color extends com.cydalia.nb.R.color {
        public static int consent_secondary_color = 2131099738;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int custom_list_item_secondary_bg_pressable = 2131231081;
        public static int ic_card_notification = 2131231217;
        public static int notifications_spot_illustration = 2131231562;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int balance_alert_fragment = 2131558460;
        public static int balance_notifications_account = 2131558461;
        public static int notification_consent_onboarding_fragment = 2131558868;
        public static int notification_permission_rationale_fragment = 2131558869;
        public static int notifications_settings_enforcement_fragment = 2131558874;
        public static int notifications_settings_fragment = 2131558875;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        public static int balance_alert_menu = 2131689472;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int balance_alert_over = 2131362060;
        public static int balance_alert_over_input = 2131362061;
        public static int balance_alert_over_switch = 2131362062;
        public static int balance_alert_save = 2131362063;
        public static int balance_alert_under = 2131362064;
        public static int balance_alert_under_input = 2131362065;
        public static int balance_alert_under_switch = 2131362066;
        public static int btn_goto_settings = 2131362178;
        public static int button_accept = 2131362210;
        public static int button_reject = 2131362218;
        public static int buttons_layout = 2131362223;
        public static int compose_notification_permission = 2131362469;
        public static int consent_container = 2131362538;
        public static int consent_details = 2131362539;
        public static int consent_error_button = 2131362543;
        public static int consent_title = 2131362555;
        public static int error_title = 2131362894;
        public static int firstMotivationView = 2131362993;
        public static int generic_error = 2131363034;
        public static int no_permission_content = 2131363644;
        public static int notification_consent = 2131363658;
        public static int notification_consent_badge = 2131363659;
        public static int notification_consent_footer = 2131363660;
        public static int notification_content = 2131363661;
        public static int notification_list_title = 2131363663;
        public static int notification_settings_container = 2131363667;
        public static int notifications_account = 2131363669;
        public static int notifications_account_alert_info = 2131363670;
        public static int notifications_account_alert_over = 2131363671;
        public static int notifications_account_alert_under = 2131363672;
        public static int notifications_account_alerts = 2131363673;
        public static int notifications_enforcement_primary_button = 2131363675;
        public static int notifications_enforcement_secondary_button = 2131363676;
        public static int notifications_enforcement_text = 2131363677;
        public static int notifications_enforcement_title_text = 2131363678;
        public static int notifications_help_text = 2131363679;
        public static int notifications_note = 2131363681;
        public static int notifications_title_text = 2131363683;
        public static int permission_container = 2131363861;
        public static int progress_bar = 2131363955;
        public static int secondMotivationView = 2131364167;
        public static int settings_rv = 2131364218;
        public static int settings_spinner = 2131364219;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
