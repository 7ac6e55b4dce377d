/*
 * Holds a module built once, when the class loads, by passing FunctionDispatcher(8) to
 * createModule.
 */
package app.wallet;

import app.dispatch7.FunctionDispatcher;

public final class WalletFactoryHolder {
  public static final org.koin.core.module.Module factory = app.compose.util.ComposeUtilsKt.createModule(new FunctionDispatcher(8)).toModule();
}
