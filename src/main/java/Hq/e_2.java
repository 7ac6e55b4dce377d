package Hq;

import app.common.bus.RxBus;

/**
 * The app's event bus under its minified name: h registers an object's subscriber methods with
 * RxBus, j unregisters them. Every instance hands over to the one RxBus.
 */
public final class e_2 {

    public void h(Object subscriber) {
        RxBus.INSTANCE.register(subscriber);
    }

    public void j(Object subscriber) {
        RxBus.INSTANCE.unregister(subscriber);
    }
}
