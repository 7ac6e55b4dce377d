package nb.features.cards;

/**
 * Holds the integer resource identifiers for the cards feature, grouped by resource type. The
 * nested class names follow the Android resource type names (dimen, drawable, id, layout, string,
 * style), so a reference such as AppResources.drawable.card_default reads like a platform R
 * reference.
 */
public final class R {
    /**
     * Private so the class serves only as a namespace of static fields and is never instantiated.
     */
    private R() {}

    /**
     * Every field in this file is public static but not final, so none is a constant expression.
     * They can't be switch case labels or annotation values, and each read takes the field's
     * current value rather than a copy inlined into the caller. Any code can also reassign them.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        /**
         * These identify dimension resources and are passed to resource lookups unchanged. The
         * number is an identifier, not a size, so never do arithmetic with it or compare it as a
         * measurement.
         */
        public static int card_block_error_image_size = 2131165275;
        public static int card_pin_size = 2131165279;
        public static int google_pay_badge_margin = 2131165391;
        public static int google_pay_enrolled_full_margin = 2131165392;
        public static int google_pay_enrolled_half_margin = 2131165393;
    }

    /**
     * Entries are sorted by name and their values rise in the same order, but with gaps. For
     * example, accounts_card_visa is 2131230900 and the next entry,
     * add_to_googlepay_button_content, is 2131230902. Never derive one value from a neighbour by
     * adding or subtracting; always use the named field.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int accounts_card_black = 2131230890;
        public static int accounts_card_default = 2131230891;
        public static int accounts_card_finnair = 2131230892;
        public static int accounts_card_gold = 2131230893;
        public static int accounts_card_haevekort = 2131230894;
        public static int accounts_card_lightblue = 2131230895;
        public static int accounts_card_platinum = 2131230896;
        public static int accounts_card_premium = 2131230897;
        public static int accounts_card_stockmann = 2131230898;
        public static int accounts_card_tuohi = 2131230899;
        public static int accounts_card_visa = 2131230900;
        public static int add_to_googlepay_button_content = 2131230902;
        public static int authentification = 2131230922;
        public static int block_card = 2131230931;
        public static int cancel_the_card = 2131230966;
        public static int card_activation = 2131230968;
        public static int card_dankort = 2131230969;
        public static int card_default = 2131230970;
        /**
         * Thumb variants are separate entries from the full-size artwork (card_default 2131230970,
         * card_default_thumb 2131230971). Choosing one never yields the other, so each card style
         * needs both fields referenced where both sizes are shown.
         */
        public static int card_default_thumb = 2131230971;
        public static int card_haevekort = 2131230974;
        public static int card_mc_black = 2131230975;
        public static int card_mc_black_thumb = 2131230976;
        public static int card_mc_business_thumb = 2131230977;
        public static int card_mc_credit = 2131230978;
        public static int card_mc_debit = 2131230979;
        public static int card_mc_finnair = 2131230980;
        public static int card_mc_gold = 2131230981;
        public static int card_mc_gold_thumb = 2131230982;
        public static int card_mc_platinum = 2131230983;
        public static int card_mc_platinum_thumb = 2131230984;
        public static int card_mc_premium = 2131230985;
        public static int card_mc_premium_thumb = 2131230986;
        public static int card_mc_stockmann = 2131230987;
        public static int card_mc_thumb = 2131230988;
        public static int card_mc_tuohi = 2131230989;
        public static int card_topup = 2131230991;
        public static int card_visa_axept = 2131230992;
        public static int card_visa_business_thumb = 2131230993;
        public static int card_visa_dankort = 2131230994;
        public static int card_visa_debit = 2131230995;
        public static int card_visa_electron = 2131230996;
        public static int card_visa_electron_bank_axept = 2131230997;
        public static int card_visa_gold_credit = 2131230998;
        public static int card_visa_platinum_axept = 2131230999;
        public static int card_visa_platinum_thumb = 2131231000;
        public static int card_visa_premium = 2131231001;
        public static int card_visa_premium_axept = 2131231002;
        public static int card_visa_premium_thumb = 2131231003;
        public static int card_visa_thumb = 2131231004;
        public static int googlepay_button_background = 2131231190;
        public static int googlepay_button_background_image = 2131231191;
        public static int googlepay_button_content = 2131231192;
        public static int googlepay_button_overlay = 2131231193;
        public static int ic_cannot_cancel_card = 2131231215;
        public static int ic_success_cancel_card = 2131231272;
        public static int ic_view_pin = 2131231282;
        public static int map_baltic = 2131231333;
        public static int map_denmark = 2131231334;
        public static int map_denmark_baltic = 2131231335;
        public static int map_europe = 2131231336;
        public static int map_finland = 2131231337;
        public static int map_nordic = 2131231338;
        public static int map_nordic_baltic = 2131231339;
        public static int map_norway = 2131231340;
        public static int map_norway_baltic = 2131231341;
        public static int map_scandinavia = 2131231342;
        public static int map_sweden = 2131231343;
        public static int map_world = 2131231344;
        public static int map_world_africa = 2131231345;
        public static int map_world_americas = 2131231346;
        public static int map_world_asia = 2131231347;
        public static int map_world_base = 2131231348;
        public static int map_world_europe = 2131231349;
        public static int map_world_oceania = 2131231350;
        public static int online_usage = 2131231567;
        public static int pay_and_transfer = 2131231572;
        public static int pay_back = 2131231573;
        public static int pay_with_googlepay_button_content = 2131231576;
        public static int region_icon = 2131231633;
        public static int renew_card = 2131231635;
        public static int rounded_pin = 2131231638;
        public static int settings_icon = 2131231801;
    }

    /**
     * Several names here also appear under layout with different values. For example,
     * card_block_fragment is 2131362244 here and 2131558478 in layout. The nested class, not the
     * field name, decides which resource is meant, so swapping the two points a lookup at an
     * unrelated resource.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int add_to_gpay_button = 2131361952;
        public static int additional_hard_block_info = 2131361954;
        public static int block_content_container = 2131362135;
        public static int blocked_card_content = 2131362136;
        public static int card_block_bodytext = 2131362243;
        public static int card_block_fragment = 2131362244;
        public static int card_block_permanent = 2131362245;
        public static int card_block_temporary = 2131362246;
        public static int card_close = 2131362247;
        public static int card_composable = 2131362248;
        public static int card_contact_us = 2131362249;
        public static int card_continue_dispute_button = 2131362250;
        public static int card_dispute_entry_point = 2131362258;
        public static int card_iav_fragment = 2131362273;
        public static int card_internet_usage_fragment = 2131362277;
        public static int card_internet_usage_scroll_view = 2131362278;
        public static int card_internet_usage_shield_fragment = 2131362279;
        public static int card_internet_usage_wait_indicator = 2131362280;
        public static int card_loading_error = 2131362282;
        public static int card_nickname = 2131362283;
        public static int card_permanent_block_button = 2131362284;
        public static int card_permanent_block_call_customer_center = 2131362285;
        public static int card_permanent_block_error = 2131362286;
        public static int card_permanent_block_fragment = 2131362287;
        public static int card_permanent_block_info_text_1 = 2131362288;
        public static int card_permanent_block_info_text_2 = 2131362289;
        public static int card_permanent_block_info_text_3 = 2131362290;
        public static int card_permanent_block_scroll_view = 2131362291;
        public static int card_region_nested_scroll_view = 2131362292;
        public static int card_region_selection_bottom_container = 2131362293;
        public static int card_region_selection_content = 2131362294;
        public static int card_region_selection_image = 2131362295;
        public static int card_renewal = 2131362296;
        public static int card_renewal_separator = 2131362297;
        public static int card_repay_button = 2131362298;
        public static int card_repay_credit = 2131362299;
        public static int card_repay_header = 2131362300;
        public static int card_repay_informative = 2131362301;
        public static int card_repay_informative_secondary = 2131362302;
        public static int card_repay_transfer_fragment = 2131362303;
        public static int card_setting_view = 2131362304;
        public static int card_settings_content = 2131362305;
        public static int card_settings_fragment = 2131362306;
        public static int card_settings_load_error = 2131362307;
        public static int card_settings_section = 2131362308;
        public static int card_shield_load_error = 2131362309;
        public static int card_transfer_button = 2131362313;
        public static int card_transfer_credit = 2131362314;
        public static int card_transfer_header = 2131362315;
        public static int card_transfer_informative = 2131362316;
        public static int card_view_pin_about_1 = 2131362318;
        public static int card_view_pin_about_2 = 2131362319;
        public static int card_view_pin_about_3 = 2131362320;
        public static int card_view_pin_bar = 2131362321;
        public static int card_view_pin_cvv_fragment = 2131362322;
        public static int card_view_pin_cvv_scroll_view = 2131362323;
        /**
         * These four are consecutive (2131362324 to 2131362327) only because their names sort
         * together. Address each digit through its own field rather than by offset from digit_1.
         */
        public static int card_view_pin_digit_1 = 2131362324;
        public static int card_view_pin_digit_2 = 2131362325;
        public static int card_view_pin_digit_3 = 2131362326;
        public static int card_view_pin_digit_4 = 2131362327;
        public static int card_view_pin_fragment = 2131362328;
        public static int card_view_pin_scroll_view = 2131362329;
        public static int mellenix_settings_view = 2131362418;
        public static int close = 2131362422;
        public static int compose_card_permanent_block_top_header = 2131362454;
        public static int compose_card_pin_cvv_top_header = 2131362455;
        public static int compose_card_pin_top_header = 2131362456;
        public static int compose_card_security_top_header = 2131362457;
        public static int confirm = 2131362520;
        public static int content = 2131362574;
        public static int content_container = 2131362576;
        public static int content_view = 2131362582;
        public static int contextual_help_information = 2131362588;
        public static int continue_button = 2131362590;
        public static int cvv_input = 2131362683;
        public static int delivery_express = 2131362708;
        public static int delivery_normal = 2131362709;
        public static int delivery_type_header = 2131362710;
        public static int details = 2131362722;
        public static int error = 2131362881;
        public static int error_content = 2131362884;
        public static int error_label = 2131362888;
        public static int error_message = 2131362889;
        public static int error_view = 2131362895;
        public static int express_delivery_frame = 2131362911;
        /**
         * Holds 2131363034, the same value as AppResources.id.generic_error in the catalog
         * package. Both classes name one identifier, so a change to either must be made to both.
         */
        public static int generic_error = 2131363034;
        public static int geo_fragment = 2131363036;
        public static int get_new_card_switch = 2131363037;
        public static int get_replacement_card = 2131363038;
        public static int googlepay_enrol_combo_credit = 2131363043;
        public static int googlepay_enrol_combo_debit = 2131363044;
        public static int gpay_card_status_holder = 2131363046;
        public static int gpay_card_status_text = 2131363047;
        public static int gpay_content = 2131363048;
        public static int gpay_content_frame = 2131363049;
        public static int gpay_logo = 2131363050;
        public static int limit_fragment = 2131363326;
        public static int loading_spinner = 2131363346;
        public static int loading_view = 2131363348;
        public static int new_card_cost_separator = 2131363629;
        public static int new_card_delivery_address = 2131363630;
        public static int new_card_delivery_address_info = 2131363631;
        public static int online_fragment = 2131363705;
        public static int pin_digit = 2131363898;
        public static int primary_button = 2131363914;
        public static int progress_bar = 2131363955;
        public static int regions_recyclerview = 2131364046;
        public static int replacement_service_fees = 2131364056;
        public static int replacement_switch_info = 2131364057;
        public static int secondary_label = 2131364179;
        public static int security = 2131364186;
        public static int settings = 2131364212;
        public static int shields_recyclerview = 2131364232;
        public static int status = 2131364337;
        public static int step_indicator = 2131364338;
        public static int switch_view = 2131364402;
        public static int top_barrier = 2131364551;
        public static int top_header_composable = 2131364555;
        public static int try_again = 2131364619;
        public static int verified_checkmark = 2131364658;
        public static int verified_message = 2131364659;
        public static int verified_ok = 2131364660;
        public static int verified_title = 2131364661;
        public static int verify = 2131364662;
        public static int verify_message = 2131364663;
        public static int verify_to_gpay_button = 2131364664;
        public static int wait_indicator = 2131364690;
        public static int wait_line_one = 2131364692;
        public static int wearables_item = 2131364712;
    }

    /**
     * Layout values sit in their own range, apart from id, drawable and dimen. A layout field
     * passed where a view id is expected compiles, because both are plain int, but it refers to a
     * different resource.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int add_to_googlepay_button = 2131558450;
        public static int card_actions_widget = 2131558477;
        public static int card_block_fragment = 2131558478;
        public static int card_enrol_promo_widget = 2131558484;
        public static int card_googlepay_enrol = 2131558485;
        public static int card_iav_fragment = 2131558486;
        public static int card_internet_usage_fragment = 2131558487;
        public static int card_internet_usage_shield_fragment = 2131558488;
        public static int card_overview_activity = 2131558489;
        public static int card_permanent_block_error = 2131558490;
        public static int card_permanent_block_fragment = 2131558491;
        public static int card_region_selection_fragment = 2131558492;
        public static int card_repay_transfer_fragment = 2131558493;
        public static int card_settings_fragment = 2131558494;
        public static int card_view_pin_cvv_fragment = 2131558495;
        public static int card_view_pin_digit = 2131558496;
        public static int card_view_pin_fragment = 2131558497;
        public static int googlepay_enrol_combo_dialog = 2131558626;
    }

    /**
     * The only string entry exposed to this feature. Look up card_blocking_not_allowed through
     * this field instead of a literal, because the value is not a compile-time constant.
     */
    public static final class string extends com.cydalia.nb.R.string {
        public static int card_blocking_not_allowed = 2132032967;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int CardsLoadingIndicator = 2132083002;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
