package nb.features.contact;

/**
 * Resource ids of this module
 */
public final class R {
    /**
     * Holder of nested id tables only. It is never instantiated.
     */
    private R() {
    }

    /**
     * These three attr ids are repeated as literals in styleable.TelraRixError. Changing one
     * here without changing it there breaks attribute lookup for TelraRixError.
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        public static int bottomButtonText = com.cydalia.nb.R.attr.bottomButtonText;
        public static int error = com.cydalia.nb.R.attr.error;
        public static int topButtonText = com.cydalia.nb.R.attr.topButtonText;
    }

    /**
     * Colour ids for the meeting booking calendar's day states (current, selected, unselected,
     * disabled) and its text.
     */
    public static final class color extends com.cydalia.nb.R.color {

        public static int calendar_current_day_bg_color = 2131099699;
        public static int calendar_day_disabled_bg_color = 2131099700;
        public static int calendar_day_disabled_text_color = 2131099701;
        public static int calendar_day_selected_bg_color = 2131099702;
        public static int calendar_day_selected_text_color = 2131099703;
        public static int calendar_day_unselected_bg_color = 2131099704;
        public static int calendar_day_unselected_text_color = 2131099705;
        public static int calendar_text_color = 2131099706;
        public static int calendar_weekday_text_color = 2131099707;
    }

    /**
     * Width and height of the adviser icon in the meeting booking adviser list.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {

        public static int meeting_booking_adviser_icon_height = 2131165844;
        public static int meeting_booking_adviser_icon_width = 2131165845;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {

        public static int calendar_current_day = 2131230958;
        public static int calendar_empty = 2131230959;
        public static int calendar_left_arrow = 2131230960;
        public static int calendar_right_arrow = 2131230961;
        public static int calendar_selected_day = 2131230962;
        public static int whatsnew_remoteservices_illustration = 2131232040;
    }

    /**
     * View ids looked up with findViewById after a layout is inflated. TelraRixError uses
     * meeting_booking_error_error, top_button and bottom_button, and MeetingDetailsView uses the
     * meeting_* and join_button ids. A value that matches no view in the inflated layout gives a
     * null field.
     */
    public static final class id extends com.cydalia.nb.R.id {

        public static int advisor_name_double_text = 2131361966;
        public static int advisor_name_single_text = 2131361967;
        public static int advisors_recycler_view = 2131361970;
        public static int bottomText = 2131362149;
        public static int bottom_button = 2131362150;
        public static int branches_recycler_view = 2131362170;
        public static int branches_search = 2131362171;
        public static int call_button = 2131362229;
        public static int confirm_button = 2131362521;
        public static int dates_calendar = 2131362692;
        public static int empty_list = 2131362870;
        public static int error_container = 2131362883;
        public static int home_branch = 2131363092;
        public static int home_branch_container = 2131363093;
        public static int join_button = 2131363282;
        public static int meeting_booking = 2131363431;
        public static int meeting_booking_adviser = 2131363432;
        public static int meeting_booking_adviser_double_text_container = 2131363433;
        public static int meeting_booking_adviser_double_text_item = 2131363434;
        public static int meeting_booking_adviser_icon = 2131363435;
        public static int meeting_booking_adviser_single_text_container = 2131363436;
        public static int meeting_booking_adviser_single_text_item = 2131363437;
        public static int meeting_booking_contact_info_confirm = 2131363438;
        public static int meeting_booking_contact_info_error_container = 2131363439;
        public static int meeting_booking_contact_info_progress_bar = 2131363440;
        public static int meeting_booking_container = 2131363441;
        public static int meeting_booking_date_time = 2131363442;
        public static int meeting_booking_email = 2131363443;
        public static int meeting_booking_email_confirmation = 2131363444;
        public static int meeting_booking_error = 2131363445;
        public static int meeting_booking_error_error = 2131363446;
        public static int meeting_booking_location = 2131363447;
        public static int meeting_booking_phone_number = 2131363448;
        public static int meeting_booking_topic = 2131363449;
        public static int meeting_confirm = 2131363451;
        public static int meeting_date_time = 2131363457;
        public static int meeting_details_view = 2131363458;
        public static int meeting_icon = 2131363459;
        public static int meeting_location_wrapper = 2131363460;
        public static int meeting_manage_actions = 2131363461;
        public static int meeting_overview_separator = 2131363462;
        public static int meeting_topic = 2131363463;
        public static int meeting_type = 2131363464;
        public static int meeting_type_heading = 2131363465;
        public static int meeting_type_heading_info = 2131363466;
        public static int meeting_type_subHeading = 2131363467;
        public static int message_to_adviser = 2131363500;
        public static int online_meeting_type = 2131363714;
        public static int physical_meeting_type = 2131363895;
        public static int progress_bar = 2131363955;
        public static int scheduled_meetings_recyclerview = 2131364132;
        public static int time_slots = 2131364475;
        public static int topText = 2131364549;
        public static int top_button = 2131364552;
        public static int topics_recycler_view = 2131364563;
    }

    /**
     * Layout ids that are inflated into custom views and fragments. TelraRixError inflates
     * meeting_booking_error and MeetingDetailsView inflates meeting_details.
     */
    public static final class layout extends com.cydalia.nb.R.layout {

        public static int meeting_booking_adviser_double_text = 2131558726;
        public static int meeting_booking_adviser_single_text = 2131558727;
        public static int meeting_booking_advisors_fragment = 2131558728;
        public static int meeting_booking_branches_fragment = 2131558729;
        public static int meeting_booking_contact_info_fragment = 2131558730;
        public static int meeting_booking_date_time_fragment = 2131558731;
        public static int meeting_booking_error = 2131558732;
        public static int meeting_booking_fragment = 2131558733;
        public static int meeting_booking_home_branch_fragment = 2131558734;
        public static int meeting_booking_topics_fragment = 2131558735;
        public static int meeting_booking_type_fragment = 2131558736;
        public static int meeting_details = 2131558737;
        public static int meeting_dialog = 2131558738;
        public static int scheduled_meeting_item = 2131559019;
        public static int scheduled_meetings_fragment = 2131559021;
    }

    /**
     * Text appearances that TelraRixCalendar applies to the header, the weekday row and the
     * day tiles.
     */
    public static final class style extends com.cydalia.nb.R.style {

        public static int CalendarDay = 2132082995;
        public static int CalendarHeader = 2132082996;
        public static int CalendarWeekDay = 2132082997;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type), so the
     * arrays and their indexes follow its table.
     */
    public static final class styleable extends com.cydalia.nb.R.styleable {
        public static int[] TelraRixError = com.cydalia.nb.R.styleable.TelraRixError;
        public static int TelraRixError_bottomButtonText = com.cydalia.nb.R.styleable.TelraRixError_bottomButtonText;
        public static int TelraRixError_error = com.cydalia.nb.R.styleable.TelraRixError_error;
        public static int TelraRixError_topButtonText = com.cydalia.nb.R.styleable.TelraRixError_topButtonText;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
}
