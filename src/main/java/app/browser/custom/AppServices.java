package app.browser.custom;

import app.common.bus.RxBus;

import app.coroutine.F_2;
import app.coroutine.X_2;

public final class AppServices {

    /**
     * Resolved once at class load; a non-RxBus result fails class initialization.
     */
    public static final RxBus rateService = (RxBus) Dr.b_2.c(RxBus.class, null, null, 6);
    public static final kotlinx.coroutines.CoroutineScope defaultState = F_2.a(X_2.a);
}
