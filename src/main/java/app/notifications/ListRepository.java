/*
 * Rx contract that loads an accounts envelope as a Single and handles one balance item as a
 * Completable.
 */
package app.notifications;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import app.account2.AccountsEnvelope;
import app.account2.BalanceAccountItem;

public interface ListRepository {
    Completable getItem(BalanceAccountItem item);

    Single<AccountsEnvelope> getItems();
}
