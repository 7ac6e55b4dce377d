package nb.features.app_promotion;

public final class R {
  private R() {}

  public static final class color extends com.cydalia.nb.R.color {
    public static int cydalia_mta_ad_banner_background = 2131100784;
    public static int cydalia_mta_ad_banner_header_text = 2131100785;
  }

  public static final class dimen extends com.cydalia.nb.R.dimen {
    public static int cydalia_mta_ad_banner_corner_radius = 2131166171;
    public static int cydalia_mta_ad_banner_icon_corner_radius = 2131166172;
    public static int cydalia_mta_ad_banner_icon_scale_ratio = 2131166173;
    public static int cydalia_mta_ad_banner_icon_size = 2131166174;
    public static int cydalia_mta_ad_banner_title_margin = 2131166175;
  }

  public static final class drawable extends com.cydalia.nb.R.drawable {
    public static int google_play_badge = 2131231187;
    public static int cydalia_mta_icon = 2131231547;
  }

  public static final class id extends com.cydalia.nb.R.id {
    public static int ad_banner = 2131361944;
    public static int ad_banner_title = 2131361946;
    public static int app_icon = 2131362015;
    public static int app_icon_container = 2131362016;
    public static int bottom_layout = 2131362153;
    public static int google_play_badge = 2131363042;
    public static int open_app_button = 2131363715;
  }

  public static final class layout extends com.cydalia.nb.R.layout {
    public static int app_promotion_fragment = 2131558453;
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
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
