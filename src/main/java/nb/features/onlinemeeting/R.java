package nb.features.onlinemeeting;

/**
 * App resources
 */
public final class R {

    /**
     * Constants holder only and never instantiated.
     */
    private R() {
    }

    /**
     * Color of app resources
     */
    public static final class color extends com.cydalia.nb.R.color {

        /**
         * Colour ids for the meeting screens. The fields are not final, so callers read their
         * values at runtime.
         */
        public static int meeting_agent_name_time_colour = 2131100428;
        public static int meeting_presentation_fullscreen_background = 2131100429;
        public static int meeting_presentation_normal_background = 2131100430;
        public static int round_button_background_red = 2131100845;
    }

    /**
     * Dimens of app resources
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {

        /**
         * Dimension ids for local video placement, the timer and the connection-quality indicator.
         */
        public static int meeting_connection_quality_indicator_height = 2131165846;
        public static int meeting_connection_quality_indicator_width = 2131165847;
        public static int meeting_local_video_height = 2131165848;
        public static int meeting_local_video_margin_start = 2131165849;
        public static int meeting_local_video_margin_top = 2131165850;
        public static int meeting_local_video_width = 2131165851;
        public static int meeting_timer_elevation = 2131165852;
        public static int meeting_timer_margin_landscape = 2131165853;
        public static int meeting_videocall_landscape_button_margin = 2131165854;
    }

    /**
     * Drawables of app resources
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {

        /**
         * Drawable ids for call controls.
         */
        public static int chat_badge_icon = 2131231025;
        public static int circle_button_view_red = 2131231040;
        public static int headphones = 2131231196;
        public static int meeting_audio_toggle = 2131231365;
        public static int meeting_avatar_online = 2131231366;
        public static int meeting_camera_disabled = 2131231368;
        public static int meeting_camera_off = 2131231369;
        public static int meeting_chat = 2131231370;
        public static int meeting_chat_disabled = 2131231371;
        /**
         * Each connection-quality level has a portrait drawable and a _land variant.
         */
        public static int meeting_connection_indicator_bad = 2131231372;
        public static int meeting_connection_indicator_bad_land = 2131231373;
        public static int meeting_connection_indicator_good = 2131231374;
        public static int meeting_connection_indicator_good_land = 2131231375;
        public static int meeting_connection_indicator_poor = 2131231376;
        public static int meeting_connection_indicator_poor_land = 2131231377;
        /**
         * Disconnect has plain, call and disabled drawables. Which one is shown is decided by the
         * code that uses them.
         */
        public static int meeting_disconnect = 2131231378;
        public static int meeting_disconnect_call = 2131231379;
        public static int meeting_disconnect_call_disabled = 2131231380;
        public static int meeting_headset = 2131231381;
        public static int meeting_microphone_disabled = 2131231382;
        public static int meeting_microphone_off = 2131231383;
        public static int meeting_microphone_on = 2131231384;
        public static int meeting_speaker_disabled = 2131231385;
        public static int meeting_speaker_off = 2131231386;
        public static int meeting_speaker_on = 2131231387;
        public static int meeting_speaker_toggle = 2131231388;
        public static int meeting_video_toggle = 2131231389;
        public static int onlinemeeting_generic_error_icon = 2131231568;
        public static int onlinemeeting_ic_video = 2131231569;
    }

    /**
     * Ids of app resources
     */
    public static final class id extends com.cydalia.nb.R.id {

        /**
         * View ids used by the meeting layouts.
         */
        public static int audio_toggle = 2131362035;
        public static int back_button_container = 2131362051;
        public static int buttons_container = 2131362222;
        public static int call_timer = 2131362231;
        public static int chat_notification = 2131362399;
        public static int close_button = 2131362424;
        public static int end_meeting = 2131362876;
        /**
         * These two ids are camel-cased, unlike the rest, and must be referenced exactly as
         * spelled.
         */
        public static int meetingLocalVideo = 2131363429;
        public static int meetingRemoteVideo = 2131363430;
        public static int meeting_chat = 2131363450;
        public static int meeting_connection = 2131363452;
        public static int meeting_connection_body = 2131363453;
        public static int meeting_connection_quality_indicator = 2131363454;
        public static int meeting_connection_quality_text = 2131363455;
        public static int meeting_connection_title = 2131363456;
        public static int minimize_button = 2131363509;
        public static int online_meeting = 2131363706;
        public static int online_meeting_container = 2131363707;
        public static int online_meeting_error = 2131363708;
        /**
         * Ids for the permissions screen, including its allow and go-to-settings actions.
         */
        public static int online_meeting_permissions = 2131363709;
        public static int online_meeting_permissions_allow = 2131363710;
        public static int online_meeting_permissions_error_image = 2131363711;
        public static int online_meeting_permissions_error_title = 2131363712;
        public static int online_meeting_permissions_go_to_settings = 2131363713;
        public static int presentation = 2131363906;
        public static int presentation_container = 2131363907;
        public static int presentation_progress_bar = 2131363908;
        public static int speaker_toggle = 2131364311;
        public static int text_chat = 2131364451;
        public static int timer_container = 2131364478;
        public static int video_dimmer = 2131364668;
        public static int video_toggle = 2131364669;
        public static int wait_progress_bar = 2131364696;
    }

    /**
     * Layouts of app resources
     */
    public static final class layout extends com.cydalia.nb.R.layout {

        /**
         * Layout ids for the meeting fragment, integrated view, timer and permissions screen.
         */
        public static int meeting_online_fragment = 2131558739;
        public static int meeting_online_integrated = 2131558740;
        public static int meeting_online_timer = 2131558741;
        public static int online_meeting_permissions_fragment = 2131558879;
    }

    /**
     * Styles of app resources
     */
    public static final class style extends com.cydalia.nb.R.style {

        /**
         * Loading-indicator styles, one for the meeting and one for the presentation.
         */
        public static int OnlineMeetingLoadingIndicator = 2132083158;
        public static int PresentationLoadingIndicator = 2132083175;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
