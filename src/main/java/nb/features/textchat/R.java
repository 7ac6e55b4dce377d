package nb.features.textchat;

/**
 * Resource ids for the text chat feature, grouped by type; every field is a non-final static int,
 * read at run time.
 */
public final class R {
    private R() {
    }

    public static final class anim extends com.cydalia.nb.R.anim {
        public static int slide_in_left = com.cydalia.nb.R.anim.slide_in_left;
        public static int slide_in_right = com.cydalia.nb.R.anim.slide_in_right;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type).
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        public static int chatEntranceId = com.cydalia.nb.R.attr.chatEntranceId;
        public static int endColor = com.cydalia.nb.R.attr.endColor;
        public static int fetchStatusOnAttach = com.cydalia.nb.R.attr.fetchStatusOnAttach;
        public static int labelColor = com.cydalia.nb.R.attr.labelColor;
        public static int showWaitingTime = com.cydalia.nb.R.attr.showWaitingTime;
        public static int startColor = com.cydalia.nb.R.attr.startColor;
        public static int useCaching = com.cydalia.nb.R.attr.useCaching;
    }

    public static final class color extends com.cydalia.nb.R.color {
        public static int minimize_icon_color = 2131100435;
        public static int text_chat_agent_bubble_color = 2131100879;
        public static int text_chat_agent_typing_circle_animation_end_colour = 2131100880;
        public static int text_chat_agent_typing_circle_animation_start_colour = 2131100881;
        public static int text_chat_link_colour = 2131100882;
        public static int text_chat_self_bubble_color = 2131100883;
        public static int text_chat_small_info_text_color = 2131100884;
        public static int thumb_color = 2131100888;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int text_chat_agent_joined_left_margin = 2131166263;
        public static int text_chat_agent_typing_indicator_height = 2131166264;
        public static int text_chat_agent_typing_indicator_width = 2131166265;
        public static int text_chat_avatar_left_margin = 2131166266;
        public static int text_chat_avatar_size = 2131166267;
        public static int text_chat_bottom_navigation_elevation = 2131166268;
        public static int text_chat_default_margin_horizontal = 2131166269;
        public static int text_chat_error_icon_size = 2131166270;
        public static int text_chat_image_size = 2131166271;
        public static int text_chat_left_icon_height = 2131166272;
        public static int text_chat_message_padding_horizontal = 2131166273;
        public static int text_chat_message_padding_vertical = 2131166274;
        public static int text_chat_message_spacing_default = 2131166275;
        public static int text_chat_message_spacing_large = 2131166276;
        public static int text_chat_option_button_icon_size = 2131166277;
        public static int text_chat_self_message_left_margin = 2131166278;
        public static int text_chat_send_icon_size = 2131166279;
    }

    /**
     * Both thumb drawables come as base, _default and _selected with consecutive values, e.g.
     * 2131231028 to 2131231030 for thumb down.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int arrow_down = 2131230910;
        public static int chat_bubble = 2131231026;
        public static int chat_feedback_thumb_down = 2131231028;
        public static int chat_feedback_thumb_down_default = 2131231029;
        public static int chat_feedback_thumb_down_selected = 2131231030;
        public static int chat_feedback_thumb_up = 2131231031;
        public static int chat_feedback_thumb_up_default = 2131231032;
        public static int chat_feedback_thumb_up_selected = 2131231033;
        public static int chat_minimize_icon = 2131231034;
        public static int chat_video_thumbnail = 2131231035;
        public static int message_sending = 2131231391;
        public static int message_sent = 2131231392;
        public static int rich_button_background = 2131231637;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int agent_avatar = 2131361971;
        public static int agent_name = 2131361972;
        public static int agent_type = 2131361973;
        public static int avatar_layout = 2131362048;
        public static int badge = 2131362056;
        public static int bot_avatar = 2131362147;
        public static int card_icon_container = 2131362274;
        /**
         * The id chat_bubble (2131362388) and the drawable chat_bubble (2131231026) share a name
         * but not a value; the nested class decides which is meant.
         */
        public static int chat_bubble = 2131362388;
        public static int chat_message = 2131362396;
        public static int checkbox_thumb_down = 2131362405;
        public static int checkbox_thumb_up = 2131362406;
        public static int details = 2131362722;
        public static int error_icon = 2131362886;
        public static int error_message = 2131362889;
        /**
         * Same value, 2131362893, as error_text in the signing_settings table; a name shared
         * between feature tables keeps one value.
         */
        public static int error_text = 2131362893;
        public static int feedback_layout = 2131362969;
        public static int first_line_text = 2131362996;
        public static int image = 2131363126;
        public static int image_card = 2131363129;
        public static int info_text = 2131363148;
        public static int joined_text = 2131363283;
        public static int left_icon = 2131363309;
        public static int left_icon_layout = 2131363310;
        public static int menu_minimize = 2131363479;
        public static int message_background = 2131363486;
        public static int message_composer = 2131363488;
        public static int navigation_content_frame = 2131363582;
        public static int navigation_coordinator = 2131363583;
        public static int negative_button = 2131363624;
        public static int new_messages_button = 2131363635;
        public static int option_buttons = 2131363732;
        public static int positive_button = 2131363903;
        public static int recycler_view = 2131364043;
        public static int rich_button_container = 2131364065;
        public static int right_icon = 2131364072;
        public static int second_line_text = 2131364170;
        public static int sent = 2131364205;
        public static int start_chat_round_button = 2131364331;
        public static int start_chat_standard_button = 2131364332;
        public static int start_chat_standard_button_status_label = 2131364333;
        public static int text_chat_item = 2131364452;
        public static int text_chat_small_info = 2131364453;
        public static int text_chat_view = 2131364454;
        public static int third_line_text = 2131364469;
        public static int typing_indicator = 2131364626;
        public static int wait_indicator_animation = 2131364691;
        public static int wait_message = 2131364695;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int chat_rich_button_card_icon = 2131558518;
        public static int message_feedback = 2131558746;
        public static int online_meeting_activity = 2131558878;
        public static int start_text_chat_round_button_layout = 2131559040;
        public static int start_text_chat_standard_button_layout = 2131559041;
        public static int text_chat_agent_joined = 2131559054;
        public static int text_chat_agent_typing = 2131559055;
        public static int text_chat_enable_push_notifications = 2131559056;
        public static int text_chat_fragment = 2131559057;
        public static int text_chat_image_card = 2131559058;
        public static int text_chat_info_text = 2131559059;
        public static int text_chat_message_agent = 2131559060;
        public static int text_chat_message_self = 2131559061;
        public static int text_chat_rich_button = 2131559062;
        public static int text_chat_small_info_item = 2131559063;
        public static int text_chat_wait_indicator = 2131559064;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        public static int minimize_menu = 2131689485;
    }

    public static final class raw extends com.cydalia.nb.R.raw {
        public static int chat_bot_avatar = 2131951622;
        public static int chat_bot_intro = 2131951623;
        public static int chat_waiting_animation = 2131951624;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int ChatEditorErrorText = 2132083003;
        public static int ChatbotButton = 2132083004;
        public static int ChatbotRichButton = 2132083005;
        public static int RichButtonPrimary = 2132083181;
        public static int RichButtonSecondary = 2132083182;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type), so the
     * arrays and their indexes follow its table.
     */
    public static final class styleable extends com.cydalia.nb.R.styleable {
        public static int StartTextChatBaseButton_chatEntranceId = com.cydalia.nb.R.styleable.StartTextChatBaseButton_chatEntranceId;
        public static int StartTextChatBaseButton_fetchStatusOnAttach = com.cydalia.nb.R.styleable.StartTextChatBaseButton_fetchStatusOnAttach;
        public static int StartTextChatBaseButton_labelColor = com.cydalia.nb.R.styleable.StartTextChatBaseButton_labelColor;
        public static int StartTextChatBaseButton_showWaitingTime = com.cydalia.nb.R.styleable.StartTextChatBaseButton_showWaitingTime;
        public static int StartTextChatBaseButton_useCaching = com.cydalia.nb.R.styleable.StartTextChatBaseButton_useCaching;
        public static int TextChatAgentTypingIndicator_endColor = com.cydalia.nb.R.styleable.TextChatAgentTypingIndicator_endColor;
        public static int TextChatAgentTypingIndicator_startColor = com.cydalia.nb.R.styleable.TextChatAgentTypingIndicator_startColor;
        public static int[] StartTextChatBaseButton = com.cydalia.nb.R.styleable.StartTextChatBaseButton;
        public static int[] TextChatAgentTypingIndicator = com.cydalia.nb.R.styleable.TextChatAgentTypingIndicator;
    }

    // The types this class lists nothing of: all from the app R.
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
}
