/*
 * Holds a module built once, when the class loads, by passing ModuleDefinitions(4) to
 * createModule.
 */
package app.scanner2;

import app.di7.ModuleDefinitions;

public final class ScannerProviderHolder {
  public static final org.koin.core.module.Module factory = app.compose.util.ComposeUtilsKt.createModule(new ModuleDefinitions(
      4)).toModule();
}
