package nb.features.mta_management;

public final class R {
  private R() {
    // Do not instantiate
  }
}
