package nb.features.bravelix;

public final class R {
  private R() {}

  public static final class id {
    public static int agreement_switch_list_item = 2131361982;
    public static int agreement_switch_title = 2131361983;
    public static int agreements_list = 2131361985;
  }

  public static final class layout {
    public static int agreement_switch_bottom_sheet_fragment = 2131558451;
    public static int agreement_switch_list_item = 2131558452;
  }
}
