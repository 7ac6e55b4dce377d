package nb.features.profiletab;

/**
 * Resource ids for the profile tab, grouped by resource type in nested classes; each value must
 * match the id in the app's compiled resource table.
 */
public final class R {
    /**
     * Private so the holder is never instantiated; every member is static.
     */
    private R() {}

    /**
     * Fields are static but not final, so Java does not treat them as constant expressions:
     * callers read the value at run time, and these ids cannot serve as switch case labels.
     */
    public static final class color extends com.cydalia.nb.R.color {
        
        public static int agreement_switch_color = 2131099675;
        
        public static int show_user_id_text_box_color = 2131100869;
    }

    /**
     * Dimension ids; the int is only a key, and the actual size is resolved from resources.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        
        public static int header_content_name_spacing = 2131165395;
        
        public static int show_user_id_text_box_width = 2131166248;
    }

    /**
     * Values are not consecutive, for example profile_tab_notification 2131231601 is followed by
     * profile_tab_phone 2131231603, so never derive one id from another by adding an offset.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        
        public static int bank_id_se = 2131230928;
        
        public static int divider_settings = 2131231098;
        
        public static int other_service = 2131231570;
        
        public static int profile_tab_documents = 2131231595;
        
        public static int profile_tab_email = 2131231597;
        
        public static int profile_tab_fingerprint = 2131231598;
        
        public static int profile_tab_language = 2131231599;
        
        public static int profile_tab_login_logout = 2131231600;
        
        public static int profile_tab_notification = 2131231601;
        
        public static int profile_tab_phone = 2131231603;
        
        public static int profile_tab_shake_to_log_out = 2131231604;
        
        public static int profile_tab_show_user_id = 2131231605;
        
        public static int profile_tab_signing = 2131231606;
        
        public static int profile_tab_trusted_devices = 2131231607;
        
        public static int profile_tab_whats_new = 2131231608;
        
        public static int show_user_id_generic_error = 2131231807;
        
        public static int show_user_id_mta_logo = 2131231808;
        
        public static int thc_more = 2131231837;
    }

    /**
     * Names can repeat across type classes: profile_about_consents is 2131363941 here but
     * 2131558979 under layout, so always qualify a name by its type class before using the value.
     */
    public static final class id extends com.cydalia.nb.R.id {
        
        public static int access_and_identification = 2131361813;
        
        public static int accordion_bottom_container = 2131361849;
        
        public static int accordion_container = 2131361850;
        
        public static int accordion_toggle = 2131361860;
        
        public static int accordion_toggle_image = 2131361861;
        
        public static int accordion_toggle_text = 2131361862;
        
        public static int accordion_top = 2131361863;
        
        public static int accordion_view_layout = 2131361864;
        
        public static int app_settings_accordion = 2131362017;
        
        public static int benefits_accordion = 2131362108;
        
        public static int buffer = 2131362204;
        
        public static int consent_item = 2131362545;
        
        public static int contact_accordion = 2131362561;
        
        public static int customer_consent_details = 2131362658;
        
        public static int customer_consent_details_section = 2131362660;
        
        public static int customer_consent_details_title = 2131362661;
        
        public static int customer_consent_first_bullet = 2131362662;
        
        public static int customer_consent_second_bullet = 2131362665;
        
        public static int customer_consent_status_switch = 2131362666;
        
        public static int customer_consent_title = 2131362667;
        
        public static int customer_consents_spinner = 2131362668;
        
        public static int customer_details = 2131362669;
        
        public static int disturbance_messages_container = 2131362760;
        
        public static int first_bullet_linear_layout = 2131362994;
        
        public static int generic_error = 2131363034;
        
        public static int header_consent = 2131363072;
        
        public static int limited_access_notification = 2131363329;
        
        public static int login_and_logout = 2131363376;
        
        public static int overlap = 2131363746;
        
        public static int profile_about_consents = 2131363941;
        
        public static int profile_logout = 2131363942;
        
        public static int profile_menu_spinner = 2131363943;
        
        public static int profile_scroll_view = 2131363944;
        
        public static int profile_tab_container = 2131363945;
        
        public static int profile_tab_customer_email = 2131363946;
        
        public static int profile_tab_customer_image = 2131363947;
        
        public static int profile_tab_customer_phone = 2131363948;
        
        public static int profile_tab_first_name = 2131363949;
        
        public static int profile_tab_last_name = 2131363950;
        
        public static int profile_tab_switch_agreement_layout = 2131363951;
        
        public static int profile_tab_switch_agreement_text = 2131363952;
        
        public static int root_container = 2131364079;
        
        public static int second_bullet_linear_layout = 2131364168;
        
        public static int settings_fragment_submenu_list = 2131364214;
        
        public static int settings_rv = 2131364218;
        
        public static int settings_spinner = 2131364219;
        
        public static int show_user_id_ad_banner = 2131364254;
        
        public static int show_user_id_guideline1 = 2131364255;
        
        public static int show_user_id_guideline2 = 2131364256;
        
        public static int show_user_id_image = 2131364257;
        
        public static int show_user_id_info_body_layout = 2131364258;
        
        public static int show_user_id_info_body_text1 = 2131364259;
        
        public static int show_user_id_info_body_text2 = 2131364260;
        
        public static int show_user_id_info_body_text3 = 2131364261;
        
        public static int show_user_id_info_error_text = 2131364262;
        
        public static int show_user_id_info_title_text = 2131364263;
        
        public static int show_user_id_layout = 2131364264;
        
        public static int show_user_id_scroll_view = 2131364265;
        
        public static int show_user_id_space = 2131364266;
        
        public static int show_user_id_support_link = 2131364267;
        
        public static int show_user_id_text = 2131364268;
        
        public static int show_user_id_text_box = 2131364269;
    }

    /**
     * Layout ids name layout files, not views; they belong in inflation calls, never in a view
     * lookup.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        
        public static int login_and_logout_layout = 2131558702;
        
        public static int profile_about_consents = 2131558979;
        
        public static int profile_consent_fragment = 2131558980;
        
        public static int profile_consent_selection_fragment = 2131558981;
        
        public static int profile_tab_header_container_overlap = 2131558982;
        
        public static int profile_tab_v2 = 2131558983;
        
        public static int settings_fragment = 2131559028;
        
        public static int show_user_id_fragment = 2131559031;
    }

    /**
     * The menu id is separate from the view id profile_logout (2131363942); the two values are not
     * interchangeable.
     */
    public static final class menu extends com.cydalia.nb.R.menu {
        
        public static int profile_logout_menu = 2131689489;
    }

    /**
     * String ids are keys resolved to text through resources; the int itself is never the
     * displayed text.
     */
    public static final class string extends com.cydalia.nb.R.string {
        
        public static int profile_tab_dev = 2132033751;
        
        public static int profile_tab_dev_item = 2132033752;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
