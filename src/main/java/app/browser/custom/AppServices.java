/*
 * Holds two static values created when the class is first loaded: an RxBus taken from the Koin
 * container and a coroutine scope.
 */
package app.browser.custom;

import app.common.bus.RxBus;

import app.coroutine.F_2;
import app.coroutine.X_2;
import org.koin.java.KoinJavaComponent;

public final class AppServices {

    public static final RxBus rateService = (RxBus) KoinJavaComponent.get(RxBus.class, null, null);
    public static final kotlinx.coroutines.CoroutineScope defaultState = F_2.a(X_2.a);
}
