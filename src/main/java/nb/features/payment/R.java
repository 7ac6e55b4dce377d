package nb.features.payment;

/**
 * Holder of Android resource IDs for the payment screens, grouped by resource type. Each value
 * must equal the ID the build assigns to the resource of the same name and type; a stale value
 * makes a lookup return a different resource or throw Resources.NotFoundException.
 */
public final class R {
    /**
     * Private constructor: only the nested static fields are for use, so no instance is ever
     * created.
     */
    private R() {}

    /**
     * Group names follow the lowercase Android resource type names, except Ids, so a reference
     * reads like PaymentResources.color.placeholder_color.
     */
    public static final class color extends com.cydalia.nb.R.color {
        /**
         * Color resource ID, not a color value; resolve it through the Context or Resources before
         * painting, or the raw number would be used as an ARGB color.
         */
        public static int placeholder_color = 2131100833;
    }

    /**
     * Dimension IDs; resolved values come out in pixels for the current display density, never as
     * the raw number here.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        /**
         * Fields are static but not final, so they are not compile-time constants: every use reads
         * the field at run time, and they cannot appear as switch case labels.
         */
        public static int embedded_flashlight_height = 2131165377;
        /**
         * IDs within a group rise with name order: this is embedded_flashlight_height plus 1
         * (2131165378 = 2131165377 + 1), but the next entry jumps to 2131165389, so never compute
         * one ID from another.
         */
        public static int embedded_flashlight_width = 2131165378;
        public static int embedded_scanner_height = 2131165379;
        /**
         * flashlight_button_size and scanner_button_size are separate dimensions (2131165389,
         * 2131166243); changing one does not resize the other.
         */
        public static int flashlight_button_size = 2131165389;
        public static int flashlight_icon_left_padding = 2131165390;
        public static int payment_beneficiary_error_margin = 2131166200;
        public static int payment_form_divider_height = 2131166201;
        public static int payment_header_height = 2131166202;
        public static int payment_scanner_help_max_height = 2131166203;
        public static int payment_scanner_help_max_width = 2131166204;
        public static int payment_secondary_label_width = 2131166205;
        public static int scanner_button_size = 2131166243;
        public static int scanner_toolbar_height = 2131166244;
        public static int waiting_text_top_padding = 2131166291;
    }

    /**
     * Drawable IDs; several names also occur in Ids or layout with a different number, so use the
     * group that matches the lookup kind.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int checkmark_circle = 2131231039;
        public static int error_circle = 2131231110;
        /**
         * Same name as Ids.flashlight (2131363003) but a different resource; this one is only
         * valid for drawable lookups.
         */
        public static int flashlight = 2131231182;
        public static int flashlight_off = 2131231183;
        public static int flashlight_on = 2131231184;
        public static int ic_direct_debit = 2131231225;
        public static int ic_einvoice = 2131231229;
        public static int ic_saved_recipient = 2131231270;
        public static int light_bulb = 2131231305;
        public static int payment_subscriptions = 2131231577;
        /**
         * The background, activated and pressed variants are consecutive IDs (2131231627 to
         * 2131231629), yet each is a separate resource.
         */
        public static int recipient_invoice_spinner_background = 2131231627;
        public static int recipient_invoice_spinner_background_activated = 2131231628;
        public static int recipient_invoice_spinner_background_pressed = 2131231629;
        public static int recipient_invoice_type_selector = 2131231630;
        public static int recurrence = 2131231631;
        public static int scan_overlay = 2131231772;
        public static int scanner_guidance = 2131231773;
        public static int scanning_camera = 2131231774;
        public static int scanning_keyboard = 2131231775;
    }

    /**
     * View IDs for findViewById; names must stay unique within this group, since two fields with
     * one name would not compile.
     */
    public static final class Ids {
        /**
         * Sorted by name; keep new entries in that order so the rising-value rule stays easy to
         * check.
         */
        public static int account_input_separator = 2131361870;
        public static int account_name_editor = 2131361871;
        public static int account_nickname_editor = 2131361873;
        public static int account_number = 2131361874;
        public static int account_number_editor = 2131361875;
        public static int account_number_info = 2131361876;
        public static int account_tab = 2131361888;
        public static int add_and_scan_button_container = 2131361950;
        public static int address_info = 2131361956;
        public static int amount = 2131361994;
        public static int amount_editfield = 2131361995;
        public static int back_button = 2131362050;
        public static int balance = 2131362058;
        public static int bank_list_error = 2131362079;
        public static int bank_list_recycler = 2131362080;
        public static int barcode_qr_top_constraint_layout = 2131362095;
        public static int barcode_qr_top_linear_layout = 2131362096;
        public static int barcode_viewfinder_view = 2131362097;
        public static int beneficiaries_recyclerview = 2131362103;
        public static int beneficiaries_wait_animation = 2131362104;
        public static int beneficiary_container = 2131362105;
        public static int beneficiary_error = 2131362106;
        public static int beneficiary_item = 2131362107;
        public static int bottom_info = 2131362152;
        public static int bottom_text = 2131362164;
        public static int button_container = 2131362213;
        public static int button_group = 2131362214;
        public static int camera_frame = 2131362235;
        public static int card_wait_animation = 2131362330;
        public static int collapsing_toolbar = 2131362428;
        public static int confirm_button = 2131362521;
        public static int confirm_info_text = 2131362522;
        public static int confirmation_payment_item = 2131362530;
        public static int confirmation_recycler = 2131362532;
        public static int continue_button = 2131362590;
        public static int coordinator_view = 2131362598;
        public static int country_error_label = 2131362602;
        public static int country_picker = 2131362603;
        public static int creditor = 2131362607;
        public static int direct_debit = 2131362737;
        public static int direct_debit_container = 2131362739;
        public static int direct_debit_error = 2131362744;
        public static int direct_debit_message_container = 2131362745;
        public static int direct_debit_widget = 2131362746;
        public static int disturbance_messages_container = 2131362760;
        public static int due_date = 2131362780;
        public static int einvoice_management = 2131362842;
        public static int embedded_scan_view = 2131362863;
        public static int embedded_scanner_button = 2131362864;
        public static int embedded_scanner_promotion = 2131362865;
        public static int error_text = 2131362893;
        public static int express_payment_container = 2131362912;
        public static int express_payment_explanation = 2131362913;
        public static int express_payment_information = 2131362914;
        public static int express_payment_separator = 2131362915;
        public static int express_payment_switch = 2131362916;
        public static int fee_container = 2131362939;
        public static int fee_exchange_rate_group = 2131362942;
        public static int fee_exchange_rate_info = 2131362943;
        public static int fee_exchange_rate_label = 2131362944;
        public static int fee_exchange_rate_value = 2131362945;
        public static int fee_fee_list = 2131362946;
        public static int fee_info_fees_label = 2131362954;
        public static int fee_info_fees_value = 2131362955;
        public static int fee_pricelist_info = 2131362957;
        public static int fee_recipient_gets_label = 2131362959;
        public static int fee_recipient_gets_value = 2131362960;
        public static int fee_separator = 2131362961;
        public static int fee_total_amount_barrier = 2131362962;
        public static int fee_total_amount_label = 2131362964;
        public static int fee_total_amount_value = 2131362965;
        public static int fee_total_amounts_group = 2131362966;
        /**
         * Matches drawable.flashlight by name only; passing that drawable ID to findViewById finds
         * no view and returns null.
         */
        public static int flashlight = 2131363003;
        public static int flashlight_help_text_container = 2131363004;
        public static int help_text = 2131363079;
        public static int international_tab = 2131363271;
        public static int invoice_tab = 2131363274;
        public static int loading_screen = 2131363344;
        public static int loading_view = 2131363348;
        public static int loan_info = 2131363359;
        public static int main_container = 2131363396;
        public static int message_field_separator = 2131363494;
        public static int mobile_pay = 2131363519;
        public static int monthly_statement_entry_point = 2131363534;
        public static int ocr_help_background = 2131363691;
        public static int ocr_help_button = 2131363692;
        public static int ocr_help_image = 2131363693;
        public static int ocr_help_info = 2131363694;
        public static int ocr_help_layout = 2131363695;
        public static int ocr_help_title = 2131363696;
        public static int other_bank_disclaimer = 2131363737;
        public static int other_bank_disclaimer2 = 2131363738;
        public static int own_transfer_account_selector = 2131363750;
        public static int payment_account_selector = 2131363792;
        public static int payment_action_button = 2131363793;
        public static int payment_details_recyclerview = 2131363809;
        public static int payment_due_date = 2131363810;
        public static int payment_end_to_end_reference_editor_wrapper = 2131363811;
        public static int payment_end_to_end_reference_field = 2131363812;
        public static int payment_error = 2131363813;
        public static int payment_fees_container = 2131363814;
        public static int payment_form_activity_indicator = 2131363816;
        public static int payment_id = 2131363817;
        public static int payment_list_header = 2131363823;
        public static int payment_list_loading_container = 2131363824;
        public static int payment_list_no_payments = 2131363825;
        public static int payment_message_editor_wrapper = 2131363826;
        public static int payment_message_editor_wrapper_recurrent = 2131363827;
        public static int payment_message_field = 2131363828;
        public static int payment_options = 2131363829;
        public static int payment_options_separator = 2131363830;
        public static int payment_own_message_editor_wrapper = 2131363831;
        public static int payment_own_message_field = 2131363832;
        public static int payment_recurrence = 2131363835;
        public static int payment_recurrence_container = 2131363836;
        public static int payment_reference_editor_wrapper = 2131363837;
        public static int payment_reference_field = 2131363838;
        public static int payment_scanning_fragment_barcode_constraint_layout = 2131363839;
        public static int payment_speed_picker = 2131363840;
        public static int payment_speed_picker_section = 2131363841;
        public static int payment_text_item = 2131363842;
        public static int payment_title = 2131363843;
        public static int payment_type = 2131363844;
        public static int payment_type_container = 2131363845;
        public static int payment_type_error = 2131363846;
        public static int payment_viewfinder_barcode_qr_layout = 2131363847;
        public static int payment_widgets = 2131363848;
        public static int payments_empty = 2131363849;
        public static int payments_list = 2131363850;
        public static int payments_list_loading_screen = 2131363851;
        public static int payments_loading = 2131363852;
        public static int payments_overview_item = 2131363853;
        public static int payments_recyclerview = 2131363854;
        public static int plus_type = 2131363900;
        public static int preview_view = 2131363910;
        public static int progressbar_medium_wrapper = 2131363961;
        public static int recipient_account_tab_inputs = 2131364001;
        public static int recipient_fragment = 2131364023;
        public static int recipient_tabs = 2131364030;
        public static int recurrence_recyclerview = 2131364039;
        public static int recurrent_message_field = 2131364040;
        public static int recurrent_start_date = 2131364041;
        public static int recurrent_start_date_separator = 2131364042;
        public static int reference_and_message_information = 2131364044;
        public static int registration_number = 2131364047;
        public static int scan_completed = 2131364107;
        public static int scan_completed_instruction = 2131364108;
        public static int scan_fragment_container = 2131364109;
        public static int scan_layout = 2131364110;
        /**
         * Same name as drawable.scan_overlay (2131231772); this one identifies a view.
         */
        public static int scan_overlay = 2131364111;
        public static int scan_title_text = 2131364112;
        public static int scanner_account = 2131364113;
        public static int scanner_amount = 2131364114;
        public static int scanner_button_text = 2131364115;
        public static int scanner_continue = 2131364116;
        public static int scanner_fields = 2131364117;
        public static int scanner_fields_scroll = 2131364118;
        public static int scanner_help = 2131364119;
        public static int scanner_hint = 2131364120;
        public static int scanner_promotion_stub = 2131364121;
        public static int scanner_reference = 2131364122;
        public static int scanner_separator = 2131364123;
        public static int scanner_view_button = 2131364124;
        public static int scanning_viewfinder = 2131364125;
        public static int sign_button = 2131364270;
        public static int siirto = 2131364279;
        public static int street_address_editfield = 2131364346;
        public static int swipe_to_refresh = 2131364395;
        public static int swish_menu_constraint_layout = 2131364397;
        public static int swish_menu_fragment = 2131364398;
        public static int swish_menu_launch = 2131364399;
        public static int swish_menu_settings = 2131364400;
        public static int third_address_container = 2131364467;
        public static int third_address_editfield = 2131364468;
        public static int top_text = 2131364558;
        public static int town_address_editfield = 2131364576;
        public static int virtual_bar_code_title = 2131364679;
        public static int virtual_barcode_button = 2131364680;
        public static int virtual_barcode_constraint_layout = 2131364681;
        public static int virtual_barcode_content = 2131364682;
        public static int virtual_barcode_error_text = 2131364683;
        public static int virtual_barcode_input = 2131364684;
        public static int virtual_barcode_input_linear_layout = 2131364685;
        public static int virtual_barcode_next_button = 2131364686;
        public static int wait_line_one = 2131364692;
        public static int widget_group = 2131364741;
    }

    /**
     * Layout IDs, used for inflation or setContentView; payment_options appears both here and in
     * Ids with different values (2131558924 and 2131363829).
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int bank_list_fragment = 2131558462;
        public static int embed_scanner = 2131558604;
        public static int embedded_scanner_promotion = 2131558605;
        public static int embedded_scanner_view = 2131558606;
        public static int own_transfer_fragment = 2131558886;
        public static int payment_account_holder_address_fields = 2131558889;
        public static int payment_amount_field = 2131558890;
        public static int payment_buttons_widget = 2131558891;
        public static int payment_crossborder_fee = 2131558893;
        public static int payment_details_entry = 2131558903;
        public static int payment_details_fragment = 2131558904;
        public static int payment_details_header_content = 2131558905;
        public static int payment_details_sub_header = 2131558906;
        public static int payment_direct_debit_message = 2131558907;
        public static int payment_direct_debit_widget = 2131558908;
        public static int payment_direct_debit_widget_group = 2131558909;
        public static int payment_disturbance_message_widget = 2131558910;
        public static int payment_einvoice_widget = 2131558911;
        public static int payment_end_to_end_reference = 2131558912;
        public static int payment_fragment = 2131558913;
        public static int payment_header_container = 2131558914;
        public static int payment_list_confirmable_item = 2131558915;
        public static int payment_list_error_text_view = 2131558916;
        public static int payment_list_header = 2131558917;
        public static int payment_list_item = 2131558918;
        public static int payment_list_type_widget = 2131558919;
        public static int payment_list_unconfirmed_item = 2131558920;
        public static int payment_message = 2131558921;
        public static int payment_mobile_topup_and_siirto_widget = 2131558922;
        public static int payment_multi_confirmation_fragment = 2131558923;
        /**
         * Not the view ID of the same name: this one inflates a view tree, while
         * Ids.payment_options locates a view inside an inflated tree.
         */
        public static int payment_options = 2131558924;
        public static int payment_overview_fragment = 2131558925;
        public static int payment_own_message = 2131558926;
        public static int payment_reference = 2131558927;
        public static int payment_saved_beneficiaries_widget = 2131558928;
        public static int payment_scanner_help_fragment = 2131558929;
        public static int payment_scanner_help_full_fragment = 2131558930;
        public static int payment_scanning_fragment_barcode_qr = 2131558931;
        public static int payment_subscriptions_widget = 2131558932;
        public static int payment_type = 2131558933;
        public static int payment_type_fragment = 2131558934;
        public static int payment_viewfinder_barcode_qr = 2131558935;
        public static int payment_warning_footer = 2131558936;
        public static int payment_warning_header = 2131558937;
        public static int payment_widget_group_fragment = 2131558938;
        public static int payments_list_fragment = 2131558939;
        public static int payments_loading_view = 2131558940;
        public static int payments_overview_item = 2131558941;
        public static int recipient_account_input_item = 2131558994;
        public static int recipient_account_tab = 2131558995;
        public static int recipient_fragment = 2131558996;
        public static int recipient_international_tab = 2131558997;
        public static int recipient_invoice_tab = 2131558998;
        public static int recipient_name_input_item = 2131558999;
        public static int recipient_nickname_input_item = 2131559000;
        public static int recipient_tabs_item = 2131559001;
        public static int recurrence_fragment = 2131559003;
        public static int scanning_activity_single = 2131559018;
        public static int single_line_error_item = 2131559035;
        public static int swish_menu_fragment = 2131559050;
        public static int virtual_barcode_input = 2131559097;
    }

    /**
     * String IDs; resolve with getString before concatenating, since string concatenation of the
     * field yields its digits, not the text.
     */
    public static final class string extends com.cydalia.nb.R.string {
        public static int Payments_DefaultMessage_mobile = 2132026003;
        /**
         * DefaultMessage and DefaultOwnMessage are adjacent IDs (2132026003, 2132026004); swapping
         * them silently shows the other text.
         */
        public static int Payments_DefaultOwnMessage_mobile = 2132026004;
        public static int Payments_Select_PaymentSpeed = 2132026587;
    }

    /**
     * Style IDs, applied where a style resource is expected, such as a view's defStyleRes.
     */
    public static final class style extends com.cydalia.nb.R.style {
        public static int PaymentsErrorText = 2132083159;
        public static int RecipientLoadingIndicator = 2132083180;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
