/*
 * Mirrors part of the package R class for home screen code, in one nested holder per resource
 * type: anim, attr, color, dimen, drawable, id, layout, menu, style and styleable. Each field
 * copies the same-named R field when its holder is first accessed, which follows Java's rule that
 * a nested class is initialized on first active use, independently of the outer class. The fields
 * are public static and not final, so they are read at run time and cannot be switch labels. The
 * attr and styleable holders are linked: ShortcutCustomView lists the attribute ids, and its two
 * index fields select emptyText and transparent.
 */
package nb.features.home;

/**
 * Final with a private constructor, so it exists only as a namespace for the nested holders.
 */
public final class HomeResources {
    private HomeResources() {}

    /**
     * Animation resource id of the kind AnimationUtils.loadAnimation accepts. Reading the int does
     * not start or load anything.
     */
    public static final class anim {
        public static int homescreen_content_anim_in = R.anim.homescreen_content_anim_in;
    }

    /**
     * Attribute ids for emptyText and transparent. The ShortcutCustomView styleable at the end
     * gives the indexes at which these attributes appear in a TypedArray.
     */
    public static final class attr {
        public static int emptyText = R.attr.emptyText;
        public static int transparent = R.attr.transparent;
    }

    /**
     * Color resource ids, not ARGB values. A Context or Resources lookup such as
     * ContextCompat.getColor turns each into a color.
     */
    public static final class color {
        public static int homescreen_edit_background = R.color.homescreen_edit_background;
        public static int homescreen_edit_info_text = R.color.homescreen_edit_info_text;
        public static int notification_center_secondary_text = R.color.notification_center_secondary_text;
    }

    /**
     * Dimension resource ids. getDimensionPixelSize rounds to whole pixels, while getDimension
     * returns a float; for example, 20dp at density 1.5 gives 30 from either.
     */
    public static final class dimen {
        public static int homescreen_edit_icon_size = R.dimen.homescreen_edit_icon_size;
        public static int notification_center_info_icon_size = R.dimen.notification_center_info_icon_size;
        public static int widget_setup_icon_size = R.dimen.widget_setup_icon_size;
        /**
         * A height dimension id for a shimmer placeholder. Like the other dimens, it must be
         * resolved through Resources before use as a size.
         */
        public static int widget_subtly_loading_shimmer_height = R.dimen.widget_subtly_loading_shimmer_height;
    }

    /**
     * Drawable resource ids. Loading an image from one needs Resources or a Context, but the int
     * can be stored and compared freely.
     */
    public static final class drawable {
        public static int advanced_trading_advantage_icon = R.drawable.advanced_trading_advantage_icon;
        public static int advanced_trading_inst_icon = R.drawable.advanced_trading_inst_icon;
        /**
         * Three separate drawables for disturbance levels. Nothing here ties them to a level
         * value, so code that maps a level to an icon must list all three itself.
         */
        public static int disturbance_level_critical = R.drawable.disturbance_level_critical;
        public static int disturbance_level_info = R.drawable.disturbance_level_info;
        public static int disturbance_level_warning = R.drawable.disturbance_level_warning;
        public static int market_overview = R.drawable.market_overview;
        /**
         * A drawable separate from market_overview, with its own value. Choosing between the two
         * is left to the caller.
         */
        public static int market_overview_with_padding = R.drawable.market_overview_with_padding;
        /**
         * The nc_ drawables are independent ids. Any mapping from a notification kind to one of
         * them has to be kept outside this class.
         */
        public static int nc_additionalinfo = R.drawable.nc_additionalinfo;
        public static int nc_amountlimitdirectdebit = R.drawable.nc_amountlimitdirectdebit;
        public static int nc_einvoice = R.drawable.nc_einvoice;
        public static int nc_envelope = R.drawable.nc_envelope;
        public static int nc_error = R.drawable.nc_error;
        public static int nc_insights = R.drawable.nc_insights;
        public static int nc_notificationbell = R.drawable.nc_notificationbell;
        public static int nc_promotion = R.drawable.nc_promotion;
        public static int nc_researchalert = R.drawable.nc_researchalert;
        public static int nc_traffic_cone = R.drawable.nc_traffic_cone;
        public static int nc_warning = R.drawable.nc_warning;
        public static int notification_bell = R.drawable.notification_bell;
        public static int notification_more = R.drawable.notification_more;
        public static int quick_action_monthly_savings = R.drawable.quick_action_monthly_savings;
        public static int search_ic_insurance = R.drawable.search_ic_insurance;
        public static int searchhelp = R.drawable.searchhelp;
        public static int shortcut_boost_pension = R.drawable.shortcut_boost_pension;
        public static int shortcut_esalary = R.drawable.shortcut_esalary;
        public static int shortcut_find_investments = R.drawable.shortcut_find_investments;
        public static int thc_money_tab = R.drawable.thc_money_tab;
        public static int widget_info = R.drawable.widget_info;
    }

    /**
     * View and other id resources from R.id. Because these fields are not final, code that
     * dispatches on them must use if/else comparisons rather than a switch.
     */
    public static final class id {
        /**
         * The a_, c_, l_ and x_ prefixed ids keep their R names unchanged. Each is its own id, and
         * similar suffixes such as _balance do not link them.
         */
        public static int a_balance = R.id.a_balance;
        public static int a_title = R.id.a_title;
        public static int buffer = R.id.buffer;
        public static int c_available = R.id.c_available;
        public static int c_balance = R.id.c_balance;
        public static int c_title = R.id.c_title;
        public static int card_subtitle = R.id.card_subtitle;
        public static int checkbox_item = R.id.checkbox_item;
        /**
         * The compose_advanced_trading_middle_page_ ids are separate values. Those ending in _one,
         * _two and _three are not an array, so code that walks them in order must list them
         * itself.
         */
        public static int compose_advanced_trading_middle_page_advantage_one = R.id.compose_advanced_trading_middle_page_advantage_one;
        public static int compose_advanced_trading_middle_page_advantage_one_description = R.id.compose_advanced_trading_middle_page_advantage_one_description;
        public static int compose_advanced_trading_middle_page_advantage_three = R.id.compose_advanced_trading_middle_page_advantage_three;
        public static int compose_advanced_trading_middle_page_advantage_three_description = R.id.compose_advanced_trading_middle_page_advantage_three_description;
        public static int compose_advanced_trading_middle_page_advantage_two = R.id.compose_advanced_trading_middle_page_advantage_two;
        public static int compose_advanced_trading_middle_page_advantage_two_description = R.id.compose_advanced_trading_middle_page_advantage_two_description;
        public static int compose_advanced_trading_middle_page_description = R.id.compose_advanced_trading_middle_page_description;
        public static int compose_advanced_trading_middle_page_go_to_noi_button = R.id.compose_advanced_trading_middle_page_go_to_noi_button;
        public static int compose_advanced_trading_middle_page_go_to_savings_button = R.id.compose_advanced_trading_middle_page_go_to_savings_button;
        public static int compose_advanced_trading_middle_page_headline = R.id.compose_advanced_trading_middle_page_headline;
        public static int compose_advanced_trading_middle_page_hide_for_week_checkbox = R.id.compose_advanced_trading_middle_page_hide_for_week_checkbox;
        public static int compose_advanced_trading_middle_page_image = R.id.compose_advanced_trading_middle_page_image;
        /**
         * The compose_quick_action_ ids are listed in no particular order; two entries near the
         * middle break alphabetical order. Their position here means nothing to R or to readers.
         */
        public static int compose_quick_action_chat = R.id.compose_quick_action_chat;
        public static int compose_quick_action_crossborder = R.id.compose_quick_action_crossborder;
        public static int compose_quick_action_currency_calculator = R.id.compose_quick_action_currency_calculator;
        public static int compose_quick_action_esalary = R.id.compose_quick_action_esalary;
        public static int compose_quick_action_find_investments = R.id.compose_quick_action_find_investments;
        public static int compose_quick_action_insurance_savings = R.id.compose_quick_action_insurance_savings;
        public static int compose_quick_action_logout = R.id.compose_quick_action_logout;
        public static int compose_quick_action_market_overview = R.id.compose_quick_action_market_overview;
        public static int compose_quick_action_mobile_pay = R.id.compose_quick_action_mobile_pay;
        public static int compose_quick_action_monthly_savings = R.id.compose_quick_action_monthly_savings;
        public static int compose_quick_action_my_messages = R.id.compose_quick_action_my_messages;
        public static int compose_quick_action_cydalia_boost = R.id.compose_quick_action_cydalia_boost;
        public static int compose_quick_action_cydalia_investor = R.id.compose_quick_action_cydalia_investor;
        public static int compose_quick_action_pay = R.id.compose_quick_action_pay;
        public static int compose_quick_action_persondialogen = R.id.compose_quick_action_persondialogen;
        public static int compose_quick_action_scanner = R.id.compose_quick_action_scanner;
        public static int compose_quick_action_search = R.id.compose_quick_action_search;
        public static int compose_quick_action_siirto = R.id.compose_quick_action_siirto;
        public static int compose_quick_action_swish = R.id.compose_quick_action_swish;
        public static int compose_quick_action_transfer = R.id.compose_quick_action_transfer;
        /**
         * The bottom sheet, its header, show_all and the widget are four independent ids alongside
         * the quick action entries.
         */
        public static int compose_quick_actions_bottom_sheet = R.id.compose_quick_actions_bottom_sheet;
        public static int compose_quick_actions_bottom_sheet_header = R.id.compose_quick_actions_bottom_sheet_header;
        public static int compose_quick_actions_show_all = R.id.compose_quick_actions_show_all;
        public static int compose_quick_actions_widget = R.id.compose_quick_actions_widget;
        public static int content_container = R.id.content_container;
        public static int custody_subtitle = R.id.custody_subtitle;
        public static int disturbance_messages_container = R.id.disturbance_messages_container;
        public static int error_view = R.id.error_view;
        public static int fullscreen_loading_container = R.id.fullscreen_loading_container;
        /**
         * homescreen_ ids are plain view ids. Several share stems with layout names below but hold
         * id-type values, so they cannot be used for inflation.
         */
        public static int homescreen_container = R.id.homescreen_container;
        public static int homescreen_edit_button = R.id.homescreen_edit_button;
        public static int homescreen_edit_menu_save = R.id.homescreen_edit_menu_save;
        public static int homescreen_loading_shimmer = R.id.homescreen_loading_shimmer;
        public static int homescreen_payment_buttons = R.id.homescreen_payment_buttons;
        public static int homescreen_product_counter_text = R.id.homescreen_product_counter_text;
        public static int homescreen_quick_actions_grid = R.id.homescreen_quick_actions_grid;
        public static int homescreen_shortcuts_edit = R.id.homescreen_shortcuts_edit;
        public static int homescreen_shortcuts_header = R.id.homescreen_shortcuts_header;
        public static int homescreen_shortcuts_layout = R.id.homescreen_shortcuts_layout;
        /**
         * homescreen_shortcuts_layout2 is a separate id from homescreen_shortcuts_layout and
         * homescreen_shortcuts_relative_layout. All three must exist in R.id for this class to
         * compile.
         */
        public static int homescreen_shortcuts_layout2 = R.id.homescreen_shortcuts_layout2;
        public static int homescreen_shortcuts_relative_layout = R.id.homescreen_shortcuts_relative_layout;
        public static int homescreen_title = R.id.homescreen_title;
        public static int homescreen_widget_wait = R.id.homescreen_widget_wait;
        public static int icon_view = R.id.icon_view;
        public static int info_close_button = R.id.info_close_button;
        public static int info_compose = R.id.info_compose;
        public static int info_content_container = R.id.info_content_container;
        public static int info_icon = R.id.info_icon;
        public static int info_message = R.id.info_message;
        public static int info_title = R.id.info_title;
        public static int l_balance = R.id.l_balance;
        public static int l_image = R.id.l_image;
        public static int l_title = R.id.l_title;
        /**
         * lce_container, loading_container, loading_spinner and loading_view are four distinct
         * ids. A lookup with the wrong one returns a different view or none.
         */
        public static int lce_container = R.id.lce_container;
        public static int loading_container = R.id.loading_container;
        public static int loading_spinner = R.id.loading_spinner;
        public static int loading_view = R.id.loading_view;
        public static int loan_application = R.id.loan_application;
        public static int loan_application_container = R.id.loan_application_container;
        public static int loan_available = R.id.loan_available;
        public static int manage_scroll_view = R.id.manage_scroll_view;
        /**
         * menu_homescreen_edit and menu_homescreen_save are id resources, distinct from the menu
         * resources in the menu holder. Comparing them with a menu item id must use if/else.
         */
        public static int menu_homescreen_edit = R.id.menu_homescreen_edit;
        public static int menu_homescreen_save = R.id.menu_homescreen_save;
        public static int navbar_logo = R.id.navbar_logo;
        public static int no_shortcuts_label = R.id.no_shortcuts_label;
        public static int notification_center_disturbance_info_screen = R.id.notification_center_disturbance_info_screen;
        public static int notification_error = R.id.notification_error;
        public static int notifications_compose_view = R.id.notifications_compose_view;
        public static int notifications_more_menu_compose_view = R.id.notifications_more_menu_compose_view;
        public static int notifications_recycler_view = R.id.notifications_recycler_view;
        public static int other_banks_banner_panel = R.id.other_banks_banner_panel;
        /**
         * overlap is an id. The layout named overview_thc_overlap is a separate resource of
         * another type.
         */
        public static int overlap = R.id.overlap;
        /**
         * Four independent ids numbered 1 to 4. They are not grouped into an array, so code that
         * fills them by position must keep its own ordered list.
         */
        public static int payment_button_1 = R.id.payment_button_1;
        public static int payment_button_2 = R.id.payment_button_2;
        public static int payment_button_3 = R.id.payment_button_3;
        public static int payment_button_4 = R.id.payment_button_4;
        public static int payment_button_group = R.id.payment_button_group;
        public static int pie_chart = R.id.pie_chart;
        public static int primary_label = R.id.primary_label;
        public static int primary_value_balance = R.id.primary_value_balance;
        public static int product_icon = R.id.product_icon;
        public static int product_widget_card = R.id.product_widget_card;
        public static int products_list = R.id.products_list;
        public static int quick_actions_contextual_edit_close_button = R.id.quick_actions_contextual_edit_close_button;
        public static int quick_actions_contextual_edit_favorites_title = R.id.quick_actions_contextual_edit_favorites_title;
        public static int quick_actions_contextual_edit_grid = R.id.quick_actions_contextual_edit_grid;
        public static int quick_actions_contextual_edit_guide_text = R.id.quick_actions_contextual_edit_guide_text;
        public static int quick_actions_contextual_edit_header = R.id.quick_actions_contextual_edit_header;
        public static int quick_actions_contextual_save_button = R.id.quick_actions_contextual_save_button;
        public static int quick_actions_favorites_divider = R.id.quick_actions_favorites_divider;
        public static int quick_actions_favorites_title = R.id.quick_actions_favorites_title;
        public static int quick_actions_others_bottom_divider = R.id.quick_actions_others_bottom_divider;
        public static int quick_actions_others_title = R.id.quick_actions_others_title;
        public static int quick_actions_others_top_divider = R.id.quick_actions_others_top_divider;
        public static int scroll_view = R.id.scroll_view;
        public static int secondary_label = R.id.secondary_label;
        public static int secondary_value = R.id.secondary_value;
        public static int setup_icon = R.id.setup_icon;
        public static int setup_text = R.id.setup_text;
        public static int shimmer_loan_layout = R.id.shimmer_loan_layout;
        /**
         * Eight separate ids. Code that fills shortcut slots by position needs its own ordered
         * list of these fields; for example, slot 3 maps to shortcut_button_3 only if that list
         * places it third.
         */
        public static int shortcut_button_1 = R.id.shortcut_button_1;
        public static int shortcut_button_2 = R.id.shortcut_button_2;
        public static int shortcut_button_3 = R.id.shortcut_button_3;
        public static int shortcut_button_4 = R.id.shortcut_button_4;
        public static int shortcut_button_5 = R.id.shortcut_button_5;
        public static int shortcut_button_6 = R.id.shortcut_button_6;
        public static int shortcut_button_7 = R.id.shortcut_button_7;
        public static int shortcut_button_8 = R.id.shortcut_button_8;
        /**
         * swipe_refresh and swipe_to_refresh_nc are different ids, so a lookup must use the one
         * declared in the layout being searched.
         */
        public static int swipe_refresh = R.id.swipe_refresh;
        public static int swipe_to_refresh_nc = R.id.swipe_to_refresh_nc;
        public static int top_banner_layout = R.id.top_banner_layout;
        public static int top_view_container = R.id.top_view_container;
        public static int transaction_filter = R.id.transaction_filter;
        public static int two_row_product_layout = R.id.two_row_product_layout;
        public static int wait_animation = R.id.wait_animation;
        public static int welcome_text = R.id.welcome_text;
        public static int widget_and_loading_container = R.id.widget_and_loading_container;
        public static int widget_container = R.id.widget_container;
        public static int widget_header = R.id.widget_header;
        public static int widget_setup_view = R.id.widget_setup_view;
        public static int widget_wait = R.id.widget_wait;
        public static int widgetgroup_card = R.id.widgetgroup_card;
        public static int x_available = R.id.x_available;
        public static int x_balance = R.id.x_balance;
        public static int x_image = R.id.x_image;
        public static int x_title = R.id.x_title;
    }

    /**
     * Layout resource ids for inflation. Each right-hand side must name an existing R.layout
     * entry, otherwise this class does not compile.
     */
    public static final class layout {
        public static int content_loading_homescreen = R.layout.content_loading_homescreen;
        public static int home_two_row_product_inner = R.layout.home_two_row_product_inner;
        public static int home_two_row_widget_product = R.layout.home_two_row_widget_product;
        public static int homescreen_edit_button_fragment = R.layout.homescreen_edit_button_fragment;
        public static int homescreen_edit_fragment = R.layout.homescreen_edit_fragment;
        public static int homescreen_layout = R.layout.homescreen_layout;
        public static int homescreen_loan_application_fragment = R.layout.homescreen_loan_application_fragment;
        public static int homescreen_payment_actions = R.layout.homescreen_payment_actions;
        public static int homescreen_product_counter_item = R.layout.homescreen_product_counter_item;
        public static int homescreen_product_widget_layout = R.layout.homescreen_product_widget_layout;
        public static int homescreen_shortcut_edit_divider = R.layout.homescreen_shortcut_edit_divider;
        /**
         * homescreen_shortcuts_content and its _transparent variant are two layouts. Picking one
         * is up to the caller, and the transparent attribute in attr is a different resource.
         */
        public static int homescreen_shortcuts_content = R.layout.homescreen_shortcuts_content;
        public static int homescreen_shortcuts_content_transparent = R.layout.homescreen_shortcuts_content_transparent;
        public static int homescreen_widget_setup_layout = R.layout.homescreen_widget_setup_layout;
        public static int homescreen_widgetgroup_layout = R.layout.homescreen_widgetgroup_layout;
        public static int notification_center = R.layout.notification_center;
        public static int notification_center_disturbance_info_screen_fragment = R.layout.notification_center_disturbance_info_screen_fragment;
        public static int other_banks_banner_fragment = R.layout.other_banks_banner_fragment;
        public static int overview_thc_overlap = R.layout.overview_thc_overlap;
        public static int products_personalise_fragment = R.layout.products_personalise_fragment;
        public static int quick_actions_contextual_edit_fragment = R.layout.quick_actions_contextual_edit_fragment;
        public static int quick_actions_contextual_edit_section_title = R.layout.quick_actions_contextual_edit_section_title;
        public static int quick_actions_personalise_fragment = R.layout.quick_actions_personalise_fragment;
        public static int quick_actions_section_title = R.layout.quick_actions_section_title;
    }

    /**
     * Menu resource ids of the kind MenuInflater.inflate takes. They differ from the menu_
     * prefixed fields in the id holder.
     */
    public static final class menu {
        public static int homescreen_edit_menu = R.menu.homescreen_edit_menu;
        public static int homescreen_menu = R.menu.homescreen_menu;
    }

    /**
     * Style resource id, the kind passed where a style or theme overlay id is expected.
     */
    public static final class style {
        public static int HomeScreenOverlay = R.style.HomeScreenOverlay;
    }

    /**
     * The array field receives the same array object as R.styleable.ShortcutCustomView, not a
     * copy, so a write through either name changes both. It is passed to obtainStyledAttributes.
     */
    public static final class styleable {
        public static int[] ShortcutCustomView = R.styleable.ShortcutCustomView;
        /**
         * An index into ShortcutCustomView, not a resource id. If it is k, TypedArray.getString(k)
         * returns the emptyText set in XML, or null when none is set.
         */
        public static int ShortcutCustomView_emptyText = R.styleable.ShortcutCustomView_emptyText;
        /**
         * An index for the transparent attribute. If it is k, TypedArray.getBoolean(k, false)
         * returns the XML value, or false when it is absent.
         */
        public static int ShortcutCustomView_transparent = R.styleable.ShortcutCustomView_transparent;
    }
}
