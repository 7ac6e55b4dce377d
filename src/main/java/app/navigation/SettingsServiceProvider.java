/*
 * Provider that, each time it is invoked, resolves the ListRepository from the Koin scope of the
 * balance alert fragment.
 */
package app.navigation;

import app.compose.core.PhoneContactUtils;
import app.notifications.ListRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class SettingsServiceProvider implements Function0 {
  public final BalanceAlertFragment fragment;

  public SettingsServiceProvider(BalanceAlertFragment fragment) {
    this.fragment = fragment;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Each call looks the instance up again; whether it is shared depends on the scope's
    // definition.
    return PhoneContactUtils.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(ListRepository.class), null, null);
  }
}
