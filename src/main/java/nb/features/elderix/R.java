package nb.features.elderix;

public final class R {
  private R() {}

  public static final class drawable {
    public static int instructional_plug = 2131231297;
  }
}
