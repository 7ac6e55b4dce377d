package nb.features.messages;

public final class R {
    private R() {
    }

    /**
     * communication_history_filter, filter_list, filter_list_item, filter_date_fragment and
     * filtering_fragment are five distinct layouts.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int message_attachment = 0x7f0d0156;
        public static int past_meeting_details = 0x7f0d01e7;
        public static int conversation_message = 0x7f0d008d;
        public static int communication_history_filter_list = 0x7f0d007b;
        public static int message_progress_dialog = 0x7f0d015b;
        public static int communication_history_filter_list_item = 0x7f0d007c;
        public static int communication_history_list_item = 0x7f0d0080;
        public static int conversation = 0x7f0d008c;
        public static int communication_history_filtering_fragment = 0x7f0d007d;
        public static int communication_history_list = 0x7f0d007f;
        public static int message_topics_fragment = 0x7f0d015c;
        public static int communication_history_filter_date_fragment = 0x7f0d007a;
        public static int communication_history_fragment = 0x7f0d007e;
        public static int communication_history_filter = 0x7f0d0079;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int empty_divider_small = 0x7f080180;
        public static int meeting_branch = 0x7f080287;
        public static int messages_write_new_message = 0x7f0802a5;
        public static int messages_message_icon = 0x7f0802a2;
        public static int calendar_selected_day_icon = 0x7f0800f3;
        public static int messages_draft = 0x7f0802a1;
    }
    /**
     * Draft and sender labels each have a color here and a style below, held in separate groups.
     */
    public static final class color extends com.cydalia.nb.R.color {
        public static int message_sender_label = 0x7f060312;
        public static int conversation_list_item_date_color = 0x7f06005b;
        public static int text_link_color = 0x7f0604d6;
        public static int message_draft_label = 0x7f060311;
        /**
         * text_link and text_link_color hold different values; pick the right one by name, not by
         * meaning.
         */
        public static int text_link = 0x7f0604d5;
        public static int text_link_pressed_color = 0x7f0604d7;
    }
    /**
     * Avatar, icon and small icon sizes are separate dimensions; none derives from another.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int conversation_list_shimmer_animation_height = 0x7f070077;
        public static int message_details_avatar_size = 0x7f0702a1;
        public static int message_list_item_date_margin_left = 0x7f0702a2;
        public static int message_list_item_icon_size = 0x7f0702a3;
        public static int conversation_filter_calendar_tile_height = 0x7f070076;
        public static int message_list_item_icon_small_size = 0x7f0702a4;
        public static int message_list_search_and_filter_elevation = 0x7f0702a5;
    }
    /**
     * Each base style has an Unread variant with its own value: ConversationListText and
     * ConversationListTextUnread, ConversationDraftLabel and ConversationDraftLabelUnread.
     */
    public static final class style extends com.cydalia.nb.R.style {
        public static int ConversationListTextUnread = 0x7f150143;
        public static int ConversationSenderLabel = 0x7f150144;
        public static int ConversationDateText = 0x7f15013f;
        public static int ConversationDraftLabel = 0x7f150140;
        public static int ConversationListText = 0x7f150142;
        public static int ConversationDraftLabelUnread = 0x7f150141;
    }
    public static final class menu extends com.cydalia.nb.R.menu {
        public static int filter_menu = 0x7f0f0005;
    }
    /**
     * communication_history_list, communication_history_filter and past_meeting_details also exist
     * as layouts with different values; view lookups need these ids, inflation needs the layout
     * ones.
     */
    public static final class MessagesIds {
        public static int date = 0x7f0a037e;
        public static int avatar = 0x7f0a00ff;
        public static int conversation_message_composer = 0x7f0a0322;
        public static int empty_list = 0x7f0a0436;
        public static int communication_history_search = 0x7f0a0283;
        public static int message_attachment_list = 0x7f0a069d;
        public static int message_sender = 0x7f0a06ab;
        public static int messages_attachment_name = 0x7f0a06af;
        /**
         * progress_bar and message_progress_dialog_progressBar are different ids with different
         * values.
         */
        public static int progress_bar = 0x7f0a0873;
        public static int icon = 0x7f0a0528;
        public static int message_estate_fields = 0x7f0a06a5;
        public static int communication_history_filter_calendar_view = 0x7f0a0281;
        public static int subtitle = 0x7f0a0a0a;
        public static int attachment_progress_dialog_message = 0x7f0a00ef;
        /**
         * Same value as the container id in the home insurance, quick balance and savings holders.
         */
        public static int container = 0x7f0a030d;
        public static int menu_create_message = 0x7f0a068c;
        public static int body_attachment_container = 0x7f0a015e;
        public static int conversation_messages = 0x7f0a0323;
        public static int filtering_communication_date_after = 0x7f0a04a9;
        public static int error_container = 0x7f0a0443;
        public static int conversation_list = 0x7f0a0321;
        public static int draft_label = 0x7f0a03d0;
        public static int message_progress_dialog_progressBar = 0x7f0a06aa;
        public static int conversation_topic = 0x7f0a0324;
        public static int filtering_communication_topic = 0x7f0a04ab;
        /**
         * Named in camelCase unlike the other ids; references must use this exact spelling.
         */
        public static int swipeToRefresh = 0x7f0a0a29;
        public static int conversation_history_widget_wait = 0x7f0a0320;
        public static int attachments = 0x7f0a00f2;
        public static int filter_item = 0x7f0a04a6;
        public static int filter_clear = 0x7f0a04a3;
        public static int filtering_communication_date_before = 0x7f0a04aa;
        public static int communication_history_list = 0x7f0a0282;
        public static int generic_error = 0x7f0a04da;
        public static int past_meeting_details_title = 0x7f0a07c5;
        public static int past_meeting_details = 0x7f0a07c4;
        public static int sent = 0x7f0a096d;
        public static int topics_recycler_view = 0x7f0a0ad3;
        public static int message_body = 0x7f0a069f;
        public static int filtering_communication_type = 0x7f0a04ac;
        public static int communication_history_filter = 0x7f0a0280;
        public static int sender = 0x7f0a096c;
        public static int message_date_time = 0x7f0a06a3;
        public static int messages_attachment_icon = 0x7f0a06ae;
        /**
         * Shared with the loans and insurance title ids.
         */
        public static int title = 0x7f0a0ab6;
        public static int communication_filter_list_recycler = 0x7f0a027f;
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
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
