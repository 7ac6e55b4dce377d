package nb.features.support;

/**
 * Resource ids for the support feature, grouped by type; attr and styleable entries below must
 * agree with each other.
 */
public final class R {
    private R() {
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type).
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        public static int chatWidgetShowBorder = com.cydalia.nb.R.attr.chatWidgetShowBorder;
        public static int communicationWidgetsAccordionAlwaysExpanded = com.cydalia.nb.R.attr.communicationWidgetsAccordionAlwaysExpanded;
        public static int communicationWidgetsAccordionCollapseStateKey = com.cydalia.nb.R.attr.communicationWidgetsAccordionCollapseStateKey;
        public static int feedbackAccordionCollapseStateKey = com.cydalia.nb.R.attr.feedbackAccordionCollapseStateKey;
        public static int meetingsAccordionCollapseStateKey = com.cydalia.nb.R.attr.meetingsAccordionCollapseStateKey;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int faq_category_image_size = 2131165382;
        public static int faq_subcategories_margin_top = 2131165383;
        public static int personal_advisor_details_picture_size = 2131166206;
        public static int personal_advisor_picture_size = 2131166207;
        public static int scheduled_meeting_advisor_picture_size = 2131166245;
        public static int support_tab_margin_top = 2131166261;
    }

    /**
     * Icons with a _padding_ variant list it right after the plain one, one value higher, e.g.
     * call_icon 2131230964 and call_padding_icon 2131230965.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int book_meeting_icon = 2131230934;
        public static int book_meeting_padding_icon = 2131230935;
        public static int call_icon = 2131230964;
        public static int call_padding_icon = 2131230965;
        public static int chat_enabled_icon = 2131231027;
        public static int divider_short = 2131231099;
        public static int envelope_icon = 2131231108;
        public static int envelope_padding_icon = 2131231109;
        public static int faq_category_default_icon = 2131231117;
        public static int faq_cta_item_background = 2131231118;
        public static int faq_external_link_icon = 2131231119;
        public static int new_message_padding_icon = 2131231543;
        public static int nova_available = 2131231565;
        public static int search_icon = 2131231789;
        public static int star_icon = 2131231814;
        public static int support_advisor_icon = 2131231817;
        public static int support_call_fullpage_error_icon = 2131231818;
        public static int support_call_fullpage_icon = 2131231819;
        public static int top_category_item_background = 2131231992;
    }

    /**
     * Each widget id has a _separator partner exactly one higher, e.g. call_widget 2131362233 and
     * call_widget_separator 2131362234, or book_meeting_widget 2131362145 and 2131362146.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int advisor_details_book_meeting_button = 2131361959;
        public static int advisor_details_call_button = 2131361960;
        public static int advisor_details_description = 2131361961;
        public static int advisor_details_image = 2131361962;
        public static int advisor_details_message_button = 2131361963;
        public static int advisor_details_name = 2131361964;
        public static int advisor_details_title = 2131361965;
        public static int advisors_list = 2131361968;
        public static int advisors_list_title = 2131361969;
        public static int book_meeting_widget = 2131362145;
        public static int book_meeting_widget_separator = 2131362146;
        public static int buffer = 2131362204;
        public static int call_status = 2131362230;
        public static int call_widget = 2131362233;
        public static int call_widget_separator = 2131362234;
        public static int chat_card_advisor_waiting_time = 2131362390;
        public static int chat_card_chatbot_status = 2131362391;
        public static int chat_card_container = 2131362392;
        public static int chat_card_image = 2131362393;
        public static int chat_card_start_chat_button = 2131362394;
        public static int chat_card_status_banner = 2131362395;
        public static int chat_widget = 2131362400;
        public static int chat_widget_separator = 2131362401;
        public static int faq_content_communication_widgets = 2131362921;
        public static int faq_content_container = 2131362922;
        public static int faq_content_cta_container = 2131362923;
        public static int faq_content_cta_image = 2131362924;
        public static int faq_content_cta_title = 2131362925;
        public static int faq_content_error = 2131362926;
        public static int faq_content_list = 2131362927;
        public static int faq_content_scroll_view = 2131362928;
        public static int faq_question_and_answer_container = 2131362929;
        public static int faq_subcategories_error = 2131362930;
        public static int faq_subcategories_list = 2131362931;
        public static int faq_top_categories_accordion = 2131362932;
        public static int faq_top_categories_chat = 2131362933;
        public static int faq_top_categories_chat_title = 2131362934;
        public static int faq_top_categories_list = 2131362935;
        public static int messages_overview_widget = 2131363504;
        public static int messages_overview_widget_separator = 2131363505;
        public static int new_message_widget = 2131363633;
        public static int new_message_widget_separator = 2131363634;
        public static int overlap = 2131363746;
        public static int personal_advisor_image = 2131363862;
        public static int personal_advisor_info = 2131363863;
        public static int personal_advisors_widget = 2131363864;
        public static int scheduled_meeting_address = 2131364126;
        public static int scheduled_meeting_advisor_image = 2131364127;
        public static int scheduled_meeting_advisor_name = 2131364128;
        public static int scheduled_meeting_button_edit = 2131364129;
        public static int scheduled_meeting_button_join = 2131364130;
        public static int scheduled_meeting_datetime = 2131364131;
        public static int send_documents_widget = 2131364202;
        public static int send_documents_widget_separator = 2131364203;
        public static int subcategory_image = 2131364349;
        public static int subcategory_name = 2131364350;
        public static int support_communication_widgets = 2131364382;
        public static int support_container = 2131364383;
        public static int support_disturbance_messages_container = 2131364384;
        public static int support_header_search_field = 2131364385;
        public static int support_header_search_title = 2131364386;
        public static int support_header_subtitle = 2131364387;
        public static int support_header_title = 2131364388;
        public static int support_refresh = 2131364389;
        public static int support_scheduled_meetings_card = 2131364390;
        public static int support_scroll_view = 2131364391;
        public static int support_search_menu = 2131364392;
        public static int top_category_image = 2131364553;
        public static int top_category_name = 2131364554;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int chat_card_layout = 2131558516;
        public static int faq_content_cta_layout = 2131558612;
        public static int faq_content_fragment = 2131558613;
        public static int faq_content_layout = 2131558614;
        public static int faq_subcategories_fragment = 2131558615;
        public static int faq_subcategory_layout = 2131558616;
        public static int faq_top_category_layout = 2131558617;
        public static int personal_advisor_details_fragment = 2131558942;
        public static int personal_advisor_layout = 2131558943;
        public static int personal_advisors_layout = 2131558944;
        public static int scheduled_meeting_layout = 2131559020;
        public static int support_faq_top_categories_fragment = 2131559045;
        public static int support_fragment = 2131559046;
        public static int support_header = 2131559047;
        public static int support_header_with_search = 2131559048;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        /**
         * Same name as the id support_search_menu but a different value (2131689491 versus
         * 2131364392); the nested class selects which is used.
         */
        public static int support_search_menu = 2131689491;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type), so the
     * arrays and their indexes follow its table.
     */
    public static final class styleable extends com.cydalia.nb.R.styleable {
        public static int SupportChat_chatWidgetShowBorder = com.cydalia.nb.R.styleable.SupportChat_chatWidgetShowBorder;
        public static int SupportCommunicationWidgets_communicationWidgetsAccordionAlwaysExpanded = com.cydalia.nb.R.styleable.SupportCommunicationWidgets_communicationWidgetsAccordionAlwaysExpanded;
        public static int SupportCommunicationWidgets_communicationWidgetsAccordionCollapseStateKey = com.cydalia.nb.R.styleable.SupportCommunicationWidgets_communicationWidgetsAccordionCollapseStateKey;
        public static int SupportFeedback_feedbackAccordionCollapseStateKey = com.cydalia.nb.R.styleable.SupportFeedback_feedbackAccordionCollapseStateKey;
        public static int SupportScheduledMeetings_meetingsAccordionCollapseStateKey = com.cydalia.nb.R.styleable.SupportScheduledMeetings_meetingsAccordionCollapseStateKey;
        public static int[] SupportChat = com.cydalia.nb.R.styleable.SupportChat;
        public static int[] SupportCommunicationWidgets = com.cydalia.nb.R.styleable.SupportCommunicationWidgets;
        public static int[] SupportFeedback = com.cydalia.nb.R.styleable.SupportFeedback;
        public static int[] SupportScheduledMeetings = com.cydalia.nb.R.styleable.SupportScheduledMeetings;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
}
