/*
 * Republishes values from R through six static groups, so feature code can refer to
 * Resources2.dimen, drawable, Ids, layout, navigation and raw instead of R directly. Every field
 * reads one field of R with the same name, except that the navigation group pulls its values from
 * R.xml. The groups share no fields and do not refer to one another. Renaming or removing a name
 * in R stops this file from compiling until the matching line here changes too.
 */
package nb.features.welleza;

/**
 * Aliases of nb.features.welleza.R, grouped by resource type with R's own names. The nested id
 * class is called Ids, not id. The fields are non-final statics copied from R when each nested
 * class is first used. They are not constant expressions, so switch statements over them must
 * become if/else chains.
 */
public final class Resources2 {
    /**
     * This is the only constructor, and it is private, so no Resources2 object is made outside
     * this class. The nested groups declare no constructors of their own and carry only static
     * fields, which are read without any instance.
     */
    private Resources2() {
    }

    /**
     * Five dimension aliases. A read such as Resources2.dimen.attachment_progressbar_height runs
     * this group's static initializer, which copies all five values in the order written before
     * the read returns.
     */
    public static final class dimen {
        /**
         * Width and height pairs, such as the progress bar here and the step image below, come
         * from separate R.dimen fields. Nothing here ties the two halves of a pair together, so
         * changing one in R leaves the other as R defines it.
         */
        public static int attachment_progressbar_height = R.dimen.attachment_progressbar_height;
        public static int attachment_progressbar_width = R.dimen.attachment_progressbar_width;
        public static int card_dispute_step_image_height = R.dimen.card_dispute_step_image_height;
        public static int card_dispute_step_image_width = R.dimen.card_dispute_step_image_width;
        public static int summary_background_corner_radius = R.dimen.summary_background_corner_radius;
    }

    /**
     * Four drawable aliases. Reading Resources2.drawable.divider initializes only this group. An
     * error raised while this group's initializer runs appears as an ExceptionInInitializerError
     * at that first read, and later reads of the group then fail with NoClassDefFoundError.
     */
    public static final class drawable {
        public static int card_dispute_intro_image = R.drawable.card_dispute_intro_image;
        public static int card_dispute_success_image = R.drawable.card_dispute_success_image;
        public static int divider = R.drawable.divider;
        public static int summary_container_background = R.drawable.summary_container_background;
    }

    /**
     * Entries are listed in ASCII order of their names, so capitals sort before underscores:
     * cardPermanentBlockFragment comes ahead of card_dispute_activity. Keeping that order makes a
     * name easy to find and a duplicate easy to spot. Java rejects a duplicate as a second field
     * of the same name.
     */
    public static final class Ids {
        /**
         * The first twenty entries share the action_ prefix. Each alias keeps R.id's spelling
         * exactly, so a search for the R name also finds its alias here.
         */
        public static int action_cardPossessionQuestionFragment_to_cardPermanentBlockFragment = R.id.action_cardPossessionQuestionFragment_to_cardPermanentBlockFragment;
        public static int action_cardPossessionQuestionFragment_to_creditOrDebitQuestionFragment = R.id.action_cardPossessionQuestionFragment_to_creditOrDebitQuestionFragment;
        public static int action_cardPossessionQuestionFragment_to_disputedTransactionsListFragment = R.id.action_cardPossessionQuestionFragment_to_disputedTransactionsListFragment;
        public static int action_contactInformationFragment_to_submitFragment = R.id.action_contactInformationFragment_to_submitFragment;
        public static int action_contactInformationSummaryFragment_to_contactInformationEditFragment = R.id.action_contactInformationSummaryFragment_to_contactInformationEditFragment;
        public static int action_creditOrDebitQuestionFragment_to_disputedTransactionsListFragment = R.id.action_creditOrDebitQuestionFragment_to_disputedTransactionsListFragment;
        public static int action_disputedTransactionsFragment_to_groundsOfDisputeFragment = R.id.action_disputedTransactionsFragment_to_groundsOfDisputeFragment;
        public static int action_disputedTransactionsListFragment_to_disputedTransactionsSummaryFragment = R.id.action_disputedTransactionsListFragment_to_disputedTransactionsSummaryFragment;
        public static int action_disputedTransactionsListFragment_to_lastOwnTransactionsSummaryFragment = R.id.action_disputedTransactionsListFragment_to_lastOwnTransactionsSummaryFragment;
        public static int action_disputedTransactionsSummaryFragment_to_creditOrDebitQuestionFragment = R.id.action_disputedTransactionsSummaryFragment_to_creditOrDebitQuestionFragment;
        /**
         * This entry and the one three entries up name the same two fragments in opposite orders.
         * They are distinct fields copied from distinct R.id fields, so a call site must pick the
         * one whose order it means.
         */
        public static int action_disputedTransactionsSummaryFragment_to_disputedTransactionsListFragment = R.id.action_disputedTransactionsSummaryFragment_to_disputedTransactionsListFragment;
        public static int action_groundsOfDisputeFormFragment_to_groundsOfDisputeSummaryFragment = R.id.action_groundsOfDisputeFormFragment_to_groundsOfDisputeSummaryFragment;
        public static int action_groundsOfDisputeFragment_to_contactInformationFragment = R.id.action_groundsOfDisputeFragment_to_contactInformationFragment;
        /**
         * The only action_ entry ending in _self instead of naming a second fragment. It is copied
         * like the rest, and nothing in this class treats it differently.
         */
        public static int action_groundsOfDisputeQuestionFragment_self = R.id.action_groundsOfDisputeQuestionFragment_self;
        public static int action_groundsOfDisputeQuestionFragment_to_groundsOfDisputeFormFragment = R.id.action_groundsOfDisputeQuestionFragment_to_groundsOfDisputeFormFragment;
        public static int action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeFormFragment = R.id.action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeFormFragment;
        public static int action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeQuestionFragment = R.id.action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeQuestionFragment;
        public static int action_lastOwnTransactionsListFragment_to_disputedTransactionsSummaryFragment = R.id.action_lastOwnTransactionsListFragment_to_disputedTransactionsSummaryFragment;
        public static int action_startFragment_to_transactionsFragment = R.id.action_startFragment_to_transactionsFragment;
        public static int action_submitFragment_to_completeFragment = R.id.action_submitFragment_to_completeFragment;
        /**
         * Entries without the action_ prefix start here and continue in the same name order.
         */
        public static int agree_button = R.id.agree_button;
        public static int answer_layout = R.id.answer_layout;
        public static int attachment_add_button = R.id.attachment_add_button;
        public static int attachment_error = R.id.attachment_error;
        public static int attachment_file_name = R.id.attachment_file_name;
        public static int attachment_header = R.id.attachment_header;
        public static int attachment_optional = R.id.attachment_optional;
        public static int attachment_progress_progressbar = R.id.attachment_progress_progressbar;
        public static int attachment_progress_title = R.id.attachment_progress_title;
        public static int back_to_selection_button = R.id.back_to_selection_button;
        public static int cardPermanentBlockFragment = R.id.cardPermanentBlockFragment;
        public static int cardPossessionQuestionFragment = R.id.cardPossessionQuestionFragment;
        /**
         * card_dispute_activity is also a field of layout. Resources2.Ids.card_dispute_activity
         * copies R.id, while Resources2.layout.card_dispute_activity copies R.layout, so the two
         * hold values from different R groups and one cannot stand in for the other.
         */
        public static int card_dispute_activity = R.id.card_dispute_activity;
        public static int card_dispute_complete_done_button = R.id.card_dispute_complete_done_button;
        public static int card_dispute_complete_fragment = R.id.card_dispute_complete_fragment;
        public static int card_dispute_complete_image = R.id.card_dispute_complete_image;
        public static int card_dispute_complete_message = R.id.card_dispute_complete_message;
        public static int card_dispute_complete_message_with_url = R.id.card_dispute_complete_message_with_url;
        public static int card_dispute_complete_title = R.id.card_dispute_complete_title;
        public static int card_dispute_intro_guidance_body = R.id.card_dispute_intro_guidance_body;
        public static int card_dispute_intro_guidance_content_container = R.id.card_dispute_intro_guidance_content_container;
        public static int card_dispute_intro_guidance_continue_button = R.id.card_dispute_intro_guidance_continue_button;
        public static int card_dispute_intro_guidance_image = R.id.card_dispute_intro_guidance_image;
        public static int card_dispute_intro_guidance_title = R.id.card_dispute_intro_guidance_title;
        /**
         * card_dispute_main_nav_graph is also a field of navigation, where it copies R.xml rather
         * than R.id. The group a call site names decides which of the two values it gets.
         */
        public static int card_dispute_main_nav_graph = R.id.card_dispute_main_nav_graph;
        public static int card_dispute_question_fragment = R.id.card_dispute_question_fragment;
        public static int card_dispute_start_fragment = R.id.card_dispute_start_fragment;
        public static int card_dispute_submit_constraint_layout = R.id.card_dispute_submit_constraint_layout;
        public static int card_dispute_submit_info = R.id.card_dispute_submit_info;
        public static int card_dispute_submit_step_scroll_view = R.id.card_dispute_submit_step_scroll_view;
        public static int card_dispute_summary_fragment_scroll_view = R.id.card_dispute_summary_fragment_scroll_view;
        public static int card_dispute_transactions_fragment = R.id.card_dispute_transactions_fragment;
        public static int card_holder_name = R.id.card_holder_name;
        public static int check_mark = R.id.check_mark;
        public static int city = R.id.city;
        public static int completeFragment = R.id.completeFragment;
        public static int compose_dispute_card_top_header = R.id.compose_dispute_card_top_header;
        public static int contactInformationEditFragment = R.id.contactInformationEditFragment;
        public static int contactInformationFragment = R.id.contactInformationFragment;
        public static int contactInformationSummaryFragment = R.id.contactInformationSummaryFragment;
        public static int contact_information_edit_scroll_view = R.id.contact_information_edit_scroll_view;
        public static int contact_information_form = R.id.contact_information_form;
        public static int contact_information_host = R.id.contact_information_host;
        /**
         * Follows the same pattern as card_dispute_main_nav_graph: navigation holds a field of
         * this name copied from R.xml.
         */
        public static int contact_information_nav_graph = R.id.contact_information_nav_graph;
        public static int contact_information_scroll_view = R.id.contact_information_scroll_view;
        public static int contact_information_summary_constraint_layout = R.id.contact_information_summary_constraint_layout;
        public static int contact_summary_container = R.id.contact_summary_container;
        public static int contact_summary_container_title = R.id.contact_summary_container_title;
        public static int contact_summary_title = R.id.contact_summary_title;
        public static int continue_button = R.id.continue_button;
        public static int creditOrDebitQuestionFragment = R.id.creditOrDebitQuestionFragment;
        public static int disputedTransactionsFragment = R.id.disputedTransactionsFragment;
        public static int disputedTransactionsListFragment = R.id.disputedTransactionsListFragment;
        public static int disputedTransactionsSummaryFragment = R.id.disputedTransactionsSummaryFragment;
        public static int disputed_transactions_host = R.id.disputed_transactions_host;
        public static int disputed_transactions_summary_scroll_view = R.id.disputed_transactions_summary_scroll_view;
        public static int edit_contact_information_continue_button = R.id.edit_contact_information_continue_button;
        public static int edit_contact_information_help = R.id.edit_contact_information_help;
        public static int email_address = R.id.email_address;
        public static int everything_correct_button = R.id.everything_correct_button;
        public static int form_layout = R.id.form_layout;
        public static int groundsOfDisputeFormFragment = R.id.groundsOfDisputeFormFragment;
        public static int groundsOfDisputeFragment = R.id.groundsOfDisputeFragment;
        public static int groundsOfDisputeQuestionFragment = R.id.groundsOfDisputeQuestionFragment;
        public static int groundsOfDisputeSummaryFragment = R.id.groundsOfDisputeSummaryFragment;
        public static int grounds_of_dispute_form_scroll_layout = R.id.grounds_of_dispute_form_scroll_layout;
        public static int grounds_of_dispute_host = R.id.grounds_of_dispute_host;
        public static int header_text = R.id.header_text;
        public static int info_text = R.id.info_text;
        public static int lastOwnTransactionsListFragment = R.id.lastOwnTransactionsListFragment;
        public static int nav_host_fragment = R.id.nav_host_fragment;
        public static int no = R.id.no;
        public static int optional_fields_info_text = R.id.optional_fields_info_text;
        public static int phone_numbers = R.id.phone_numbers;
        public static int postal_code = R.id.postal_code;
        public static int primary_phone_country_code = R.id.primary_phone_country_code;
        public static int primary_phone_country_code_header = R.id.primary_phone_country_code_header;
        public static int primary_phone_number = R.id.primary_phone_number;
        public static int question_text = R.id.question_text;
        public static int question_top_header_composable = R.id.question_top_header_composable;
        public static int question_view = R.id.question_view;
        public static int questions_layout = R.id.questions_layout;
        public static int secondary_phone_country_code = R.id.secondary_phone_country_code;
        public static int secondary_phone_country_code_header = R.id.secondary_phone_country_code_header;
        public static int secondary_phone_number = R.id.secondary_phone_number;
        public static int space_view = R.id.space_view;
        public static int startFragment = R.id.startFragment;
        public static int step_indicator = R.id.step_indicator;
        public static int street_address = R.id.street_address;
        public static int submitFragment = R.id.submitFragment;
        public static int submit_container = R.id.submit_container;
        public static int submit_info_text = R.id.submit_info_text;
        public static int submit_info_text_container = R.id.submit_info_text_container;
        public static int submit_list_bottom = R.id.submit_list_bottom;
        public static int submit_secondary_title = R.id.submit_secondary_title;
        public static int submit_title = R.id.submit_title;
        public static int summary_card_type_title = R.id.summary_card_type_title;
        public static int summary_card_type_value = R.id.summary_card_type_value;
        public static int summary_contact_information_list = R.id.summary_contact_information_list;
        public static int summary_container = R.id.summary_container;
        public static int summary_container_title = R.id.summary_container_title;
        public static int summary_content = R.id.summary_content;
        public static int summary_last_own_transaction_title = R.id.summary_last_own_transaction_title;
        public static int summary_last_own_transaction_value = R.id.summary_last_own_transaction_value;
        public static int summary_list_bottom = R.id.summary_list_bottom;
        public static int summary_title = R.id.summary_title;
        public static int summary_top_header_composable = R.id.summary_top_header_composable;
        public static int summary_transactions_list = R.id.summary_transactions_list;
        public static int summary_transactions_title = R.id.summary_transactions_title;
        public static int summary_view = R.id.summary_view;
        /**
         * title and value below are short, general names copied from R.id as they stand. As fields
         * of Ids they do not clash with a field of the same name in any other group.
         */
        public static int title = R.id.title;
        public static int transactions_list_container = R.id.transactions_list_container;
        public static int transactions_list_continue_button = R.id.transactions_list_continue_button;
        public static int transactions_list_title = R.id.transactions_list_title;
        public static int value = R.id.value;
        public static int yes = R.id.yes;
        public static int yes_no_group = R.id.yes_no_group;
        /**
         * yesno_error follows yes_no_group because an underscore sorts before a lowercase letter,
         * which keeps this group's name order.
         */
        public static int yesno_error = R.id.yesno_error;
    }

    /**
     * Twenty-five layout aliases copied from R.layout. Several share names with Ids entries, such
     * as card_dispute_complete_fragment, card_dispute_question_fragment and
     * card_dispute_start_fragment. Each such pair holds two separate values, and the group named
     * at the call site, not the name, decides which R value is used.
     */
    public static final class layout {
        public static int attachment_progress_dialog = R.layout.attachment_progress_dialog;
        public static int card_dispute_activity = R.layout.card_dispute_activity;
        public static int card_dispute_complete_fragment = R.layout.card_dispute_complete_fragment;
        public static int card_dispute_question_fragment = R.layout.card_dispute_question_fragment;
        public static int card_dispute_start_fragment = R.layout.card_dispute_start_fragment;
        public static int card_dispute_submit_step_fragment = R.layout.card_dispute_submit_step_fragment;
        public static int contact_information_edit_fragment = R.layout.contact_information_edit_fragment;
        public static int contact_information_phone_numbers = R.layout.contact_information_phone_numbers;
        public static int contact_information_step_fragment = R.layout.contact_information_step_fragment;
        public static int contact_information_summary_fragment = R.layout.contact_information_summary_fragment;
        public static int disputed_transactions_info = R.layout.disputed_transactions_info;
        public static int disputed_transactions_list_fragment = R.layout.disputed_transactions_list_fragment;
        public static int disputed_transactions_step_fragment = R.layout.disputed_transactions_step_fragment;
        public static int disputed_transactions_summary_fragment = R.layout.disputed_transactions_summary_fragment;
        public static int disputed_transactions_title = R.layout.disputed_transactions_title;
        public static int grounds_of_dispute_amount_input = R.layout.grounds_of_dispute_amount_input;
        public static int grounds_of_dispute_attachment_input = R.layout.grounds_of_dispute_attachment_input;
        public static int grounds_of_dispute_date_input = R.layout.grounds_of_dispute_date_input;
        public static int grounds_of_dispute_form_fragment = R.layout.grounds_of_dispute_form_fragment;
        public static int grounds_of_dispute_step_fragment = R.layout.grounds_of_dispute_step_fragment;
        public static int grounds_of_dispute_text_input = R.layout.grounds_of_dispute_text_input;
        public static int grounds_of_dispute_undefined_yes_no = R.layout.grounds_of_dispute_undefined_yes_no;
        public static int submit_info_text_item = R.layout.submit_info_text_item;
        public static int summary_content_line = R.layout.summary_content_line;
        public static int summary_fragment = R.layout.summary_fragment;
    }

    /**
     * Four aliases whose values come from R.xml, although the group here is named navigation. Code
     * moving from R must look up R.xml.<name> to find the originals.
     */
    public static final class navigation {
        public static int card_dispute_main_nav_graph = R.xml.card_dispute_main_nav_graph;
        public static int contact_information_nav_graph = R.xml.contact_information_nav_graph;
        public static int disputed_transactions_nav_graph = R.xml.disputed_transactions_nav_graph;
        /**
         * Neither this entry nor disputed_transactions_nav_graph has a counterpart in Ids, unlike
         * the other two navigation entries. The alias keeps R.xml's spelling of the name exactly,
         * as it must to match.
         */
        public static int grounds_of_dispute_questionaire_nav_graph = R.xml.grounds_of_dispute_questionaire_nav_graph;
    }

    /**
     * Two aliases copied from R.raw. The fields are public and not final, so any code can assign
     * them, and after such a write Resources2.raw.grounds_of_dispute_data and
     * R.raw.grounds_of_dispute_data no longer agree.
     */
    public static final class raw {
        /**
         * grounds_of_dispute_data and grounds_of_dispute_list are separate entries. Nothing here
         * links either of them to the grounds_of_dispute_ layouts or the navigation entry beyond
         * the shared prefix.
         */
        public static int grounds_of_dispute_data = R.raw.grounds_of_dispute_data;
        public static int grounds_of_dispute_list = R.raw.grounds_of_dispute_list;
    }
}
