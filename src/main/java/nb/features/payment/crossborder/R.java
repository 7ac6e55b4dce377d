package nb.features.payment.crossborder;

/**
 * Holds Android resource IDs for the cross-border payment screens, grouped in nested classes named
 * after the resource type they index. Every value is an ID to pass to a resource or view lookup,
 * never the resource content itself.
 */
public final class R {
	/**
	 * Only static members are used, and the private constructor keeps this holder from being
	 * instantiated.
	 */
	private R() {}

	/**
	 * Drawable IDs must be resolved through a Context or Resources before they can be set as a
	 * background or image.
	 */
	public static final class drawable extends com.cydalia.nb.R.drawable {
		/**
		 * These fields are public static but not final, so none of them is a compile-time
		 * constant. They cannot be used as switch case labels, and any code can reassign them at
		 * run time.
		 */
		public static int crossborder_summary_field_background = 2131231080;
	}

	/**
	 * View IDs used with findViewById and to locate views in tests. Entries are listed in name
	 * order, and within this class their values rise with the names.
	 */
	public static final class TestIds {
		public static int account_scroll_view = 2131361880;
		public static int account_selector_field_from = 2131361883;
		public static int account_selector_field_to = 2131361884;
		public static int account_selector_separator = 2131361885;
		/**
		 * The _v2 IDs sit beside their plain counterparts, matching the paired plain and _v2
		 * layouts below. A lookup that uses the wrong member of a pair finds no view and gets null
		 * back.
		 */
		public static int account_selector_separator_v2 = 2131361886;
		public static int accounts_info_container = 2131361892;
		public static int accounts_page_container = 2131361894;
		public static int accounts_separator_v2 = 2131361898;
		public static int additional_fees = 2131361953;
		public static int address_container = 2131361955;
		public static int amount_received = 2131361998;
		public static int amount_received_container = 2131361999;
		public static int amount_received_label = 2131362000;
		public static int amount_sent = 2131362002;
		public static int amount_sent_container = 2131362003;
		public static int amount_sent_label = 2131362004;
		public static int auto_fill_info = 2131362041;
		public static int back_button = 2131362050;
		public static int bank_address_editfield = 2131362069;
		public static int bank_code_container_v2 = 2131362070;
		public static int bank_code_editfield = 2131362071;
		public static int bank_code_editfield_v2 = 2131362072;
		public static int bank_code_info = 2131362073;
		public static int bank_country_error_label = 2131362074;
		public static int bank_country_picker = 2131362075;
		public static int bank_details_container = 2131362076;
		public static int bank_details_scroll_view = 2131362077;
		public static int bank_details_view_container = 2131362078;
		public static int bank_name_editfield = 2131362081;
		public static int bic_container = 2131362110;
		public static int bic_editfield = 2131362111;
		public static int bic_info = 2131362112;
		public static int bic_or_bank_code_information = 2131362113;
		public static int bottom_separator_v2 = 2131362160;
		/**
		 * Each of bullet1, bullet2 and bullet3 has its own unrelated ID, so each must be looked up
		 * by name rather than derived from another.
		 */
		public static int bullet1 = 2131362206;
		public static int bullet2 = 2131362207;
		public static int bullet3 = 2131362208;
		public static int charge_mode_container = 2131362380;
		public static int charge_mode_eea_info = 2131362381;
		public static int charge_mode_info = 2131362382;
		public static int charge_mode_selector = 2131362383;
		public static int charges_paid = 2131362384;
		public static int charges_paid_container = 2131362385;
		public static int charges_paid_label = 2131362386;
		public static int compose_view = 2131362517;
		public static int continue_button = 2131362590;
		public static int crossborder_bank_info_continue_button = 2131362617;
		public static int crossborder_button_container = 2131362618;
		public static int crossborder_form = 2131362619;
		public static int crossborder_form_scroll = 2131362620;
		public static int crossborder_list_error = 2131362621;
		public static int crossborder_list_loading = 2131362622;
		public static int crossborder_pager = 2131362623;
		public static int crossborder_payment_info_continue_button = 2131362624;
		public static int crossborder_recyclerview = 2131362625;
		public static int crossborder_search = 2131362626;
		public static int crossborder_summary_continue_button = 2131362627;
		public static int currency_list_container = 2131362639;
		public static int cutoff_container = 2131362679;
		public static int cutoff_fragment = 2131362680;
		public static int cutoff_times = 2131362681;
		public static int cutoff_urgent_value = 2131362682;
		public static int default_currency_info_text = 2131362703;
		public static int due_date = 2131362780;
		public static int due_date_container = 2131362781;
		public static int due_date_label = 2131362782;
		public static int edit_account_info_link = 2131362788;
		public static int edit_account_info_link_title = 2131362789;
		public static int edit_bank_details_link = 2131362790;
		public static int edit_bank_details_link_title = 2131362791;
		public static int edit_payment_info_link = 2131362795;
		public static int edit_payment_info_link_title = 2131362796;
		public static int estimated_amount = 2131362898;
		public static int estimated_amount_container = 2131362899;
		public static int exchange_rate = 2131362901;
		public static int exchange_rate_container = 2131362902;
		public static int fee_amount_container = 2131362936;
		public static int fee_amount_label = 2131362937;
		public static int fee_amount_value = 2131362938;
		public static int fee_container = 2131362939;
		public static int fee_container_v2 = 2131362940;
		public static int fee_exchange_rate_container = 2131362941;
		public static int fee_exchange_rate_group = 2131362942;
		public static int fee_exchange_rate_info = 2131362943;
		public static int fee_exchange_rate_label = 2131362944;
		public static int fee_exchange_rate_value = 2131362945;
		public static int fee_fee_list = 2131362946;
		public static int fee_info_fee1_container = 2131362947;
		public static int fee_info_fee1_label = 2131362948;
		public static int fee_info_fee1_value = 2131362949;
		public static int fee_info_fee2_container = 2131362950;
		public static int fee_info_fee2_label = 2131362951;
		public static int fee_info_fee2_value = 2131362952;
		public static int fee_info_fees_container = 2131362953;
		public static int fee_info_fees_label = 2131362954;
		public static int fee_info_fees_value = 2131362955;
		public static int fee_info_header = 2131362956;
		public static int fee_pricelist_info = 2131362957;
		public static int fee_recipient_gets_container = 2131362958;
		public static int fee_recipient_gets_label = 2131362959;
		public static int fee_recipient_gets_value = 2131362960;
		public static int fee_total_amount_container = 2131362963;
		public static int fee_total_amount_label = 2131362964;
		public static int fee_total_amount_value = 2131362965;
		public static int fee_total_amounts_group = 2131362966;
		public static int form_progress = 2131363017;
		public static int from_account = 2131363021;
		public static int from_account_container = 2131363022;
		public static int from_account_label = 2131363023;
		public static int from_account_name = 2131363024;
		public static int from_account_number = 2131363025;
		public static int info_text = 2131363148;
		public static int layout_container = 2131363298;
		public static int listitem_code = 2131363339;
		public static int listitem_country = 2131363340;
		public static int message = 2131363484;
		public static int message_container = 2131363490;
		public static int message_editfield = 2131363492;
		public static int message_info = 2131363495;
		public static int message_label = 2131363497;
		public static int more_info_container = 2131363537;
		public static int own_message = 2131363748;
		public static int own_message_container = 2131363749;
		public static int own_transfer_container = 2131363753;
		public static int own_transfer_container_v2 = 2131363754;
		public static int ownmessage = 2131363755;
		public static int ownmessage_container = 2131363756;
		public static int ownmessage_editfield = 2131363757;
		public static int ownmessage_label = 2131363758;
		public static int owntransfer_container = 2131363759;
		public static int owntransfer_container_v2 = 2131363760;
		public static int owntransfer_info = 2131363761;
		public static int owntransfer_info_payment = 2131363762;
		public static int owntransfer_label = 2131363763;
		public static int owntransfer_label_v2 = 2131363764;
		public static int owntransfer_switch = 2131363765;
		public static int owntransfer_switch_payment = 2131363766;
		public static int owntransfer_text = 2131363767;
		public static int owntransfer_text_v2 = 2131363768;
		public static int payment_code = 2131363799;
		public static int payment_code_container = 2131363800;
		public static int payment_code_error_label = 2131363801;
		public static int payment_code_info = 2131363802;
		public static int payment_code_info_container = 2131363803;
		public static int payment_code_info_inputfield = 2131363804;
		public static int payment_code_info_inputfield_separator = 2131363805;
		public static int payment_code_info_text = 2131363806;
		public static int payment_code_info_text_separator = 2131363807;
		public static int payment_code_label = 2131363808;
		public static int payment_due_date = 2131363810;
		public static int payment_fees_container = 2131363814;
		public static int payment_fees_container_v2 = 2131363815;
		public static int payment_info_container = 2131363818;
		public static int payment_info_scroll_view = 2131363819;
		public static int payment_info_view_container = 2131363820;
		public static int payment_recipient_address_field = 2131363833;
		public static int payment_recipient_address_single_field = 2131363834;
		public static int progress_bar = 2131363955;
		public static int received_amount_container = 2131363995;
		public static int received_amount_inputfield = 2131363996;
		public static int received_currency = 2131363997;
		public static int received_currency_container = 2131363998;
		public static int recipient_address = 2131364003;
		public static int recipient_address_country = 2131364004;
		public static int recipient_address_label = 2131364005;
		public static int recipient_address_line1 = 2131364006;
		public static int recipient_address_line2 = 2131364007;
		public static int recipient_bank_address = 2131364008;
		public static int recipient_bank_address_container = 2131364009;
		public static int recipient_bank_address_label = 2131364010;
		public static int recipient_bank_bic = 2131364011;
		public static int recipient_bank_bic_container = 2131364012;
		public static int recipient_bank_bic_label = 2131364013;
		public static int recipient_bank_code = 2131364014;
		public static int recipient_bank_code_container = 2131364015;
		public static int recipient_bank_code_label = 2131364016;
		public static int recipient_bank_country = 2131364017;
		public static int recipient_bank_country_container = 2131364018;
		public static int recipient_bank_name = 2131364019;
		public static int recipient_bank_name_container = 2131364020;
		public static int recipient_bank_name_label = 2131364021;
		public static int recipient_full_name = 2131364024;
		public static int recipient_gets = 2131364025;
		public static int recipient_gets_amount = 2131364026;
		public static int recipient_gets_container = 2131364027;
		public static int recipient_gets_label = 2131364028;
		public static int search_bic_link = 2131364147;
		public static int sent_amount_container = 2131364206;
		public static int sent_amount_editfield = 2131364207;
		public static int sent_currency = 2131364208;
		public static int sent_currency_container = 2131364209;
		public static int standard_fee = 2131364324;
		public static int standard_fee_container = 2131364325;
		public static int summary_container = 2131364369;
		public static int tax_reporting_code_no = 2131364419;
		public static int tax_reporting_code_se = 2131364420;
		public static int terms_info_note = 2131364424;
		public static int to_account = 2131364539;
		public static int to_account_container = 2131364540;
		public static int to_account_iban = 2131364541;
		public static int to_account_label = 2131364542;
		public static int to_account_name = 2131364543;
		public static int to_account_number = 2131364544;
		public static int top_separator = 2131364557;
		public static int total_amount = 2131364564;
		public static int total_amount_container = 2131364565;
		public static int total_amount_label = 2131364566;
		public static int total_fees = 2131364568;
		public static int total_fees_container = 2131364569;
		public static int total_fees_label = 2131364570;
		public static int transfer_charges = 2131364598;
		public static int transfer_charges_container = 2131364599;
		public static int transfer_charges_label = 2131364600;
		public static int transfer_speed = 2131364603;
		public static int transfer_speed_container = 2131364604;
		public static int transfer_speed_selector = 2131364605;
		public static int type_normal = 2131364624;
	}

	/**
	 * These are IDs of integer resources, not the length limits themselves. Read the number with
	 * Resources.getInteger before using it as a maximum length, because comparing text length
	 * against the ID gives a meaningless bound.
	 */
	public static final class integer extends com.cydalia.nb.R.integer {
		public static int bank_address_length_limit = 2131427331;
		public static int bank_code_length_limit = 2131427332;
		public static int bank_name_length_limit = 2131427333;
		public static int bic_length_limit = 2131427334;
		public static int message_length_limit = 2131427385;
		public static int ownmessage_length_limit = 2131427407;
		public static int paymentcode_info_limit = 2131427408;
		public static int recipient_address_length_limit = 2131427410;
	}

	/**
	 * Layout IDs used for inflation. Each _v2 layout is a separate resource from its plain
	 * namesake, so a change to one screen generation does not carry over to the other.
	 */
	public static final class layout extends com.cydalia.nb.R.layout {
		public static int cross_border_payment_tax_reporting_code = 2131558543;
		public static int crossborder_list_item = 2131558544;
		public static int crossborder_list_search_field = 2131558545;
		public static int crossborder_selection_list_fragment = 2131558546;
		public static int payment_crossborder_cutoff_fragment = 2131558892;
		public static int payment_crossborder_fee_v2 = 2131558894;
		public static int payment_crossborder_form_accounts_fragment = 2131558895;
		public static int payment_crossborder_form_bank_details_fragment = 2131558896;
		public static int payment_crossborder_form_fragment = 2131558897;
		public static int payment_crossborder_form_fragment_v2 = 2131558898;
		public static int payment_crossborder_form_payment_info_fragment = 2131558899;
		public static int payment_crossborder_form_payment_info_fragment_v2 = 2131558900;
		public static int payment_crossborder_form_summary = 2131558901;
		public static int payment_crossborder_form_summary_v2 = 2131558902;
	}

	/**
	 * Style ID, applied as a style or text appearance through the usual resource APIs.
	 */
	public static final class style extends com.cydalia.nb.R.style {
		public static int CrossborderLink = 2132083013;
	}

	// The types this class lists nothing of: all from the app R.
	public static class anim extends com.cydalia.nb.R.anim {}
	public static class animator extends com.cydalia.nb.R.animator {}
	public static class array extends com.cydalia.nb.R.array {}
	public static class attr extends com.cydalia.nb.R.attr {}
	public static class bool extends com.cydalia.nb.R.bool {}
	public static class color extends com.cydalia.nb.R.color {}
	public static class dimen extends com.cydalia.nb.R.dimen {}
	public static class id extends com.cydalia.nb.R.id {}
	public static class interpolator extends com.cydalia.nb.R.interpolator {}
	public static class menu extends com.cydalia.nb.R.menu {}
	public static class mipmap extends com.cydalia.nb.R.mipmap {}
	public static class plurals extends com.cydalia.nb.R.plurals {}
	public static class raw extends com.cydalia.nb.R.raw {}
	public static class string extends com.cydalia.nb.R.string {}
	public static class xml extends com.cydalia.nb.R.xml {}
	public static class styleable extends com.cydalia.nb.R.styleable {}
}
