package nb.features.assistant_common;

public final class R {
  private R() {}

  public static final class color extends com.cydalia.nb.R.color {
    public static int assistant_common_autocomplete_color = 2131099678;

    public static int message_attachment_name = 2131100432;
  }

  public static final class dimen extends com.cydalia.nb.R.dimen {
    public static int message_composer_button_margin = 2131165855;

    public static int message_composer_button_size = 2131165856;
  }

  public static final class drawable extends com.cydalia.nb.R.drawable {
    public static int assistant_chat = 2131230911;

    public static int assistant_header_container = 2131230912;

    public static int assistant_help = 2131230913;

    public static int assistant_video_call = 2131230916;

    public static int attachment_button = 2131230917;

    public static int attachment_pdf = 2131230919;

    public static int auto_complete_bubble = 2131230924;

    public static int chat_agent = 2131231023;

    public static int ic_attachment_generic_24dp = 2131231205;

    public static int ic_paperclip_16dp = 2131231265;

    public static int ic_paperclip_16dp_disabled = 2131231266;

    public static int ic_picture = 2131231267;

    public static int ic_table = 2131231273;

    public static int message_composer_send_icon = 2131231390;

    public static int messages_newsletter = 2131231395;

    public static int messages_sent_by_cydalia = 2131231396;
  }

  public static final class id extends com.cydalia.nb.R.id {
    public static int add_attachment = 2131361951;

    public static int anchor_view = 2131362005;

    public static int char_counter_label = 2131362379;

    public static int checklist = 2131362408;

    public static int draft_message_attachment_icon = 2131362769;

    public static int draft_message_attachment_name = 2131362770;

    public static int item_text = 2131363280;

    public static int message_composer_layout = 2131363489;

    public static int message_input = 2131363496;

    public static int new_message_attachment_container = 2131363632;

    public static int phone_number = 2131363893;

    public static int send_button = 2131364201;

    public static int social_security_number = 2131364305;
  }

  public static final class layout extends com.cydalia.nb.R.layout {
    public static int auto_complete_item = 2131558458;

    public static int message_composer = 2131558743;

    public static int message_draft_attachment = 2131558744;

    public static int message_estate_fields = 2131558745;
  }

  public static final class string extends com.cydalia.nb.R.string {
    public static int temp_BookMeetingAdvisor_UnavailabilityReason_NotInFocusAreaGroup = 2132033906;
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
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
