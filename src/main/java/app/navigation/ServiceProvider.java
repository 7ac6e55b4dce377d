package app.navigation;

import app.compose.core.PhoneContactUtils;
import app.notifications.OrderApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ServiceProvider implements Function0 {
  /** The screen whose Koin scope gives the OrderApi (its presenter's lazily built service). */
  public final NotificationsEnforcementFragment route;

  public ServiceProvider(NotificationsEnforcementFragment fragment) {
    this.route = fragment;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return PhoneContactUtils.getKoinScope(this.route).get(Reflection.getOrCreateKotlinClass(OrderApi.class), null, null);
  }
}
