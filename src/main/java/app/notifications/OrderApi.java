package app.notifications;

import app.rx.core.Completable;
import app.rx.core.Single;

import app.account2.Device;
import app.account2.Subscription;
import app.account2.SubscriptionsEnvelope;

/**
 * getOrder is the only call returning data. The others only signal completion or failure.
 */
public interface OrderApi {
    Completable clearOrders();

    Completable createOrder(Subscription subscription);

    Completable deleteOrder(Device device);

    Single<SubscriptionsEnvelope> getOrder(String payee);

    Completable updateOrder(Device subscription);
}
