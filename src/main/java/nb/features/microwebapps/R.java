package nb.features.microwebapps;

public final class R {

  private R() {
    //Do not instantiate
  }

  public static final class layout {
    public static int micro_web_app_activity = 2131558749;
    public static int micro_web_app_fragment = 2131558750;
  }

  public static final class id {
    public static int cancelTask = 2131362237;
    public static int errorView = 2131362882;
    public static int navigation_content_frame = 2131363582;
    public static int navigation_coordinator = 2131363583;
    public static int webview_container_layout = 2131364717;
  }
}
