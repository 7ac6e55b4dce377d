package app.factories2;

import app.cydalia.internal.SupportDiModule;

public final class FactoryHolder {
  /**
   * Created once when the class initialises; every reader of factory gets this instance.
   */
  public static final org.koin.core.module.Module factory = Br.a_2.g(new SupportDiModule(3));
}
