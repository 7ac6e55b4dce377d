package app.notifications;

import app.rx.core.Completable;
import app.rx.core.Single;

import app.account2.AccountsEnvelope;
import app.account2.BalanceAccountItem;

/**
 * getItem only signals completion; getItems is the call that returns data.
 */
public interface ListRepository {
    Completable getItem(BalanceAccountItem item);

    Single<AccountsEnvelope> getItems();
}
