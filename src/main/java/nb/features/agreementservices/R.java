package nb.features.agreementservices;

public final class R {
  private R() {}
}
