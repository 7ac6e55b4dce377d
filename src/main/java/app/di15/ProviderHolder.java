package app.di15;

import app.di9.ModuleDefinitions;

public final class ProviderHolder {
  /**
   * Created once when the class initialises; every caller of factory shares this instance.
   */
  public static final org.koin.core.module.Module factory = Br.a_2.g(new ModuleDefinitions(3));
}
