package nb.features.authentication;

public final class R {
  private R() {}

  public static final class attr extends com.cydalia.nb.R.attr {
    public static int personalCodeIconStrokeColor = com.cydalia.nb.R.attr.personalCodeIconStrokeColor;
    public static int personalCodeIconWrongColor = com.cydalia.nb.R.attr.personalCodeIconWrongColor;
  }

  public static final class color extends com.cydalia.nb.R.color {
    public static int login_menu_item_text = 2131099826;
    public static int login_menu_item_text_disabled = 2131099827;
    public static int personal_code_guide_background_color = 2131100793;
    public static int personal_code_icon_stroke_dark_color = 2131100794;
    public static int personal_code_icon_stroke_light_color = 2131100795;
    public static int personal_code_icon_wrong_dark_color = 2131100796;
    public static int personal_code_icon_wrong_light_color = 2131100797;
    public static int signing_cydalia_logo = 2131100870;
  }

  public static final class dimen extends com.cydalia.nb.R.dimen {
    public static int login_remember_me_margin = 2131165413;
    public static int login_serviceinfo_icon_inner_size = 2131165414;
    public static int login_text_input_padding = 2131165415;
    public static int logout_extra_text_horizontal_space = 2131165416;
    public static int personal_code_field_width = 2131166208;
  }

  public static final class drawable extends com.cydalia.nb.R.drawable {
    public static int contact = 2131231076;
    public static int empty_list = 2131231105;
    public static int ic_bank_id = 2131231206;
    public static int login_menu_demo = 2131231318;
    public static int login_serviceinfo_bar_bg = 2131231319;
    public static int method_select_notification_background = 2131231398;
    public static int personal_code_icon = 2131231581;
    public static int personal_code_wrong = 2131231582;
    public static int secure = 2131231795;
  }

  public static final class id extends com.cydalia.nb.R.id {
    public static int ad_banner_layout = 2131361945;
    public static int agreement_no_agreements_text = 2131361978;
    public static int agreement_progress_bar = 2131361980;
    public static int agreement_recyclerview = 2131361981;
    public static int app_version = 2131362018;
    public static int auth_status_layout = 2131362036;
    public static int available_login_method_container = 2131362043;
    public static int available_method_label = 2131362044;
    public static int cancel_button = 2131362238;
    public static int challenge_text_view = 2131362376;
    public static int change_login_method_button = 2131362377;
    public static int change_password_instructions = 2131362378;
    public static int dev_info = 2131362727;
    public static int forgot_password_button = 2131363015;
    public static int help_text_view = 2131363080;
    public static int loading_container = 2131363342;
    public static int loading_spinner = 2131363346;
    public static int logback_button = 2131363374;
    public static int logback_container = 2131363375;
    public static int login_bank_id_help_view = 2131363377;
    public static int login_button = 2131363378;
    public static int login_help_view_layout = 2131363379;
    public static int login_info = 2131363380;
    public static int login_method_container = 2131363381;
    public static int login_method_selection_layout = 2131363382;
    public static int login_personalcode_input = 2131363383;
    public static int login_personalcode_retry = 2131363384;
    public static int login_personalcode_title = 2131363385;
    public static int login_root_layout = 2131363386;
    public static int login_serviceinfo_bar = 2131363387;
    public static int logout_info = 2131363391;
    public static int main_container = 2131363396;
    public static int menu_currency_calculator = 2131363469;
    public static int menu_demo = 2131363470;
    public static int menu_help = 2131363473;
    public static int menu_layout = 2131363476;
    public static int menu_login_help = 2131363477;
    public static int menu_login_telritra_help = 2131363478;
    public static int menu_onboarding_skip = 2131363480;
    public static int menu_safe_mobile_banking = 2131363481;
    public static int normal_container = 2131363654;
    public static int ok_button = 2131363701;
    public static int otp_device_container = 2131363741;
    public static int otp_expiry_warning = 2131363742;
    public static int personal_code_overview = 2131363865;
    public static int personal_code_overview_forgot_button = 2131363866;
    public static int personal_code_overview_image = 2131363867;
    public static int personal_code_overview_info = 2131363868;
    public static int personal_code_overview_negative_button = 2131363869;
    public static int personal_code_overview_positive_button = 2131363870;
    public static int personal_code_overview_title = 2131363871;
    public static int qr_code_help_text_view = 2131363963;
    public static int qrcode_image = 2131363964;
    public static int remember_me_container = 2131364053;
    public static int remember_me_guideline = 2131364054;
    public static int remember_me_switch = 2131364055;
    public static int response_code_input = 2131364060;
    public static int root_layout = 2131364080;
    public static int secondary_userid = 2131364184;
    public static int select_method_label = 2131364194;
    public static int setup_personal_code_input = 2131364221;
    public static int setup_title = 2131364223;
    public static int setup_try_again_button = 2131364224;
    public static int sign_in_bank_id_help_view = 2131364271;
    public static int signing_help_view_layout = 2131364272;
    public static int text_to_be_signed_text_view = 2131364460;
    public static int userid = 2131364651;
  }

  public static final class layout extends com.cydalia.nb.R.layout {
    public static int auth_status = 2131558455;
    public static int auth_status_login_fragment = 2131558456;
    public static int auth_status_signing_fragment = 2131558457;
    public static int login_agreement_fragment = 2131558701;
    public static int login_fragment = 2131558703;
    public static int login_menu_fragment = 2131558704;
    public static int login_method_selection_fragment = 2131558705;
    public static int logout_fragment = 2131558706;
    public static int personal_code_overview_fragment = 2131558945;
    public static int personal_code_setup_fragment = 2131558946;
  }

  public static final class menu extends com.cydalia.nb.R.menu {
    public static int developer_login_menu = 2131689473;
    public static int login_base_menu = 2131689483;
    public static int login_menu = 2131689484;
    public static int personal_code_onboarding_menu = 2131689487;
  }

  public static final class string extends com.cydalia.nb.R.string {
    public static int auth_first = 2132032944;
    public static int auth_fourth = 2132032945;
    public static int auth_second = 2132032946;
    public static int auth_third = 2132032947;
  }

  public static final class style extends com.cydalia.nb.R.style {
    public static int AuthSigningOverlay = 2132082705;
    public static int AuthTheme = 2132082706;
    public static int PersonalCodeSetupTheme = 2132083160;
  }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
