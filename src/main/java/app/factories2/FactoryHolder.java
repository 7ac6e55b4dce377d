package app.factories2;

import app.cydalia.internal.SupportDiModule;

public final class FactoryHolder {
  /**
   * Created once when the class initialises; every reader of factory gets this instance.
   */
  public static final wr.a_2 factory = Br.a_2.g(new SupportDiModule(3));
}
