package app.navigation;

import app.compose.core.PhoneContactUtils;
import app.notifications.OrderApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ServiceProvider implements Function0 {
  public final AppRoute route;

  public ServiceProvider(AppRoute appRoute) {
    this.route = appRoute;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return PhoneContactUtils.getKoinScope(this.route).get(Reflection.getOrCreateKotlinClass(OrderApi.class), null, null);
  }
}
