/*
 * Rx contract over subscriptions and devices: four Completable operations that signal only
 * completion or error, and one Single that loads a subscriptions envelope for a payee string.
 */
package app.notifications;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import app.account2.Device;
import app.account2.Subscription;
import app.account2.SubscriptionsEnvelope;

public interface OrderApi {
    Completable clearOrders();

    Completable createOrder(Subscription subscription);

    Completable deleteOrder(Device device);

    Single<SubscriptionsEnvelope> getOrder(String payee);

    Completable updateOrder(Device subscription);
}
