/*
 * Mirrors part of the package R class so e-invoice code can reach drawables, ids, layouts and
 * menus through one holder, written as EInvoiceManagementResources.id.confirm_button where
 * R.id.confirm_button would stand. Each nested class is named after the R resource type it copies
 * from. Each field is set from the R field of the same name when its nested class is first
 * initialized. The fields are public static but not final, so they are not compile-time constants:
 * javac does not inline them, callers read them at run time, and any assignment to one changes
 * what every later reader sees.
 */
package nb.features.einvoicemanagement;

/**
 * Final with a private constructor, so it cannot be subclassed or constructed from outside and
 * serves only as a namespace for the nested holders.
 */
public final class EInvoiceManagementResources {
    private EInvoiceManagementResources() {}

    /**
     * These are drawable resource ids, not drawables. Turning one into an image needs a Resources
     * or Context lookup, but the int itself can be stored or passed along without one.
     */
    public static final class drawable {
        public static int autopayment_from_account = R.drawable.autopayment_from_account;
        public static int ic_einvoice_add = R.drawable.ic_einvoice_add;
        public static int ic_onboarding = R.drawable.ic_onboarding;
    }

    /**
     * Values come from R.id. Because none of these fields is final, none can be a case label in a
     * switch, so code that dispatches on them must compare with if/else.
     */
    public static final class id {
        public static int account_selection = R.id.account_selection;
        public static int action_note = R.id.action_note;
        public static int amount_selection = R.id.amount_selection;
        public static int confirm_button = R.id.confirm_button;
        /**
         * content and empty are this package's own R ids. They are separate from
         * android.R.id.content and android.R.id.empty, which belong to the platform R class.
         */
        public static int content = R.id.content;
        /**
         * customer_details also appears under layout. The two fields hold different values,
         * because resource ids encode their resource type. Passing one where the other is expected
         * still compiles but looks up the wrong kind of resource.
         */
        public static int customer_details = R.id.customer_details;
        public static int einvoice_add_button = R.id.einvoice_add_button;
        public static int einvoice_add_subscription_container = R.id.einvoice_add_subscription_container;
        /**
         * Several ids come in pairs, such as einvoice_autopayment and
         * einvoice_autopayment_container. Each member of a pair is its own id resource with its
         * own line here, so renaming one in R means changing only that line.
         */
        public static int einvoice_autopayment = R.id.einvoice_autopayment;
        public static int einvoice_autopayment_container = R.id.einvoice_autopayment_container;
        public static int einvoice_customer_account = R.id.einvoice_customer_account;
        public static int einvoice_customer_account_container = R.id.einvoice_customer_account_container;
        public static int einvoice_customer_address = R.id.einvoice_customer_address;
        public static int einvoice_customer_address_container = R.id.einvoice_customer_address_container;
        public static int einvoice_customer_country = R.id.einvoice_customer_country;
        public static int einvoice_customer_country_container = R.id.einvoice_customer_country_container;
        public static int einvoice_customer_language = R.id.einvoice_customer_language;
        public static int einvoice_customer_language_container = R.id.einvoice_customer_language_container;
        public static int einvoice_customer_name = R.id.einvoice_customer_name;
        public static int einvoice_customer_name_container = R.id.einvoice_customer_name_container;
        public static int einvoice_free_text = R.id.einvoice_free_text;
        public static int einvoice_identification_date = R.id.einvoice_identification_date;
        public static int einvoice_identification_details = R.id.einvoice_identification_details;
        public static int einvoice_identification_header = R.id.einvoice_identification_header;
        /**
         * The _1 and _2 suffixes name two independent ids. Nothing here groups them into an array,
         * so code that treats them as a pair must name both fields.
         */
        public static int einvoice_identification_value_1 = R.id.einvoice_identification_value_1;
        public static int einvoice_identification_value_2 = R.id.einvoice_identification_value_2;
        public static int einvoice_info_note = R.id.einvoice_info_note;
        public static int einvoice_info_text = R.id.einvoice_info_text;
        public static int einvoice_instructions_text = R.id.einvoice_instructions_text;
        public static int einvoice_instructions_text_container = R.id.einvoice_instructions_text_container;
        /**
         * identification1 and identification2 follow the same rule: they are separate fields, each
         * with a matching _container id, four values in all.
         */
        public static int einvoice_invoice_identification1 = R.id.einvoice_invoice_identification1;
        public static int einvoice_invoice_identification1_container = R.id.einvoice_invoice_identification1_container;
        public static int einvoice_invoice_identification2 = R.id.einvoice_invoice_identification2;
        public static int einvoice_invoice_identification2_container = R.id.einvoice_invoice_identification2_container;
        public static int einvoice_invoice_type = R.id.einvoice_invoice_type;
        public static int einvoice_invoice_type_container = R.id.einvoice_invoice_type_container;
        public static int einvoice_invoicer_address = R.id.einvoice_invoicer_address;
        public static int einvoice_invoicer_address_container = R.id.einvoice_invoicer_address_container;
        public static int einvoice_invoicer_details = R.id.einvoice_invoicer_details;
        public static int einvoice_invoicer_name = R.id.einvoice_invoicer_name;
        public static int einvoice_invoicer_name_container = R.id.einvoice_invoicer_name_container;
        public static int einvoice_invoicer_name_specifier = R.id.einvoice_invoicer_name_specifier;
        public static int einvoice_invoicer_name_specifier_container = R.id.einvoice_invoicer_name_specifier_container;
        public static int einvoice_invoicer_processing = R.id.einvoice_invoicer_processing;
        public static int einvoice_invoicer_website = R.id.einvoice_invoicer_website;
        public static int einvoice_invoicer_website_container = R.id.einvoice_invoicer_website_container;
        public static int einvoice_list = R.id.einvoice_list;
        public static int einvoice_proposal_buttons = R.id.einvoice_proposal_buttons;
        public static int einvoice_search_button = R.id.einvoice_search_button;
        public static int einvoice_search_type = R.id.einvoice_search_type;
        public static int einvoice_subscription_container = R.id.einvoice_subscription_container;
        public static int einvoice_subscription_delete = R.id.einvoice_subscription_delete;
        /**
         * einvoice_subscription_header also exists under layout, with a different value, as do
         * identification_details, info_note and invoicer_details further down.
         */
        public static int einvoice_subscription_header = R.id.einvoice_subscription_header;
        public static int einvoice_tab_bar = R.id.einvoice_tab_bar;
        public static int einvoice_view = R.id.einvoice_view;
        public static int einvoice_view_pager = R.id.einvoice_view_pager;
        public static int einvoicer_search_container = R.id.einvoicer_search_container;
        public static int einvoicer_search_input = R.id.einvoicer_search_input;
        public static int einvoicers_container = R.id.einvoicers_container;
        public static int einvoices_container = R.id.einvoices_container;
        public static int einvoices_list = R.id.einvoices_list;
        public static int einvoices_refresh = R.id.einvoices_refresh;
        public static int einvoices_search_instructions = R.id.einvoices_search_instructions;
        public static int empty = R.id.empty;
        public static int from_account_picker = R.id.from_account_picker;
        public static int identification_details = R.id.identification_details;
        public static int info_note = R.id.info_note;
        public static int invoicer_details = R.id.invoicer_details;
        public static int max_amount = R.id.max_amount;
        public static int max_amount_container = R.id.max_amount_container;
        /**
         * menu_einvoice_add and menu_einvoice_save are id resources, distinct from the menu
         * resources in the menu holder at the end of the class.
         */
        public static int menu_einvoice_add = R.id.menu_einvoice_add;
        public static int menu_einvoice_save = R.id.menu_einvoice_save;
        /**
         * The four search_type_ ids are independent values. Their order in this list means nothing
         * to R or to any code that reads them.
         */
        public static int search_type_bg = R.id.search_type_bg;
        public static int search_type_category = R.id.search_type_category;
        public static int search_type_name = R.id.search_type_name;
        public static int search_type_pg = R.id.search_type_pg;
        /**
         * terms_accept, terms_container and terms_link are three unrelated ints as far as this
         * class is concerned; any link between them lives in the layout that declares them.
         */
        public static int terms_accept = R.id.terms_accept;
        public static int terms_container = R.id.terms_container;
        public static int terms_link = R.id.terms_link;
        public static int validity_date = R.id.validity_date;
        public static int validity_date_container = R.id.validity_date_container;
        public static int validity_selection = R.id.validity_selection;
    }

    /**
     * Layout resource ids for inflation. Each right-hand side must name an existing R.layout
     * entry, otherwise this class does not compile; adding a field here does not create a layout.
     */
    public static final class layout {
        /**
         * Same name as id.customer_details but a layout-type value. Inflate with this one and look
         * up views with the id one.
         */
        public static int customer_details = R.layout.customer_details;
        public static int einvoice_autopayment_fragment = R.layout.einvoice_autopayment_fragment;
        public static int einvoice_autopayment_update_fragment = R.layout.einvoice_autopayment_update_fragment;
        public static int einvoice_fragment = R.layout.einvoice_fragment;
        public static int einvoice_list_fragment = R.layout.einvoice_list_fragment;
        public static int einvoice_proposal_fragment = R.layout.einvoice_proposal_fragment;
        public static int einvoice_search_type_fragment = R.layout.einvoice_search_type_fragment;
        public static int einvoice_subscription_add_external_fragment = R.layout.einvoice_subscription_add_external_fragment;
        public static int einvoice_subscription_add_fragment = R.layout.einvoice_subscription_add_fragment;
        public static int einvoice_subscription_edit_fragment = R.layout.einvoice_subscription_edit_fragment;
        public static int einvoice_subscription_fragment = R.layout.einvoice_subscription_fragment;
        public static int einvoice_subscription_header = R.layout.einvoice_subscription_header;
        public static int einvoicers_fragment = R.layout.einvoicers_fragment;
        public static int einvoices_fragment = R.layout.einvoices_fragment;
        public static int identification_details = R.layout.identification_details;
        public static int info_note = R.layout.info_note;
        public static int invoicer_details = R.layout.invoicer_details;
    }

    /**
     * Menu resource ids of the kind MenuInflater.inflate takes. They differ from the menu_
     * prefixed fields in the id holder.
     */
    public static final class menu {
        public static int einvoice_edit_menu = R.menu.einvoice_edit_menu;
        public static int einvoice_menu = R.menu.einvoice_menu;
    }
}
