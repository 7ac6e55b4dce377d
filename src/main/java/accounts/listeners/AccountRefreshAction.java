/*
 * Callback that asks the account details fragment's presenter to show its current product again on
 * its view, then returns Kotlin's Unit to meet the Function0 contract.
 */
package accounts.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import account.details.AccountDetailsPresenter;
import nb.features.accounts.view.AccountDetailsFragment;

public final class AccountRefreshAction implements Function0 {
    public final AccountDetailsFragment fragment;

    public AccountRefreshAction(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The cast assumes the fragment's presenter is an AccountDetailsPresenter; any other type
        // throws ClassCastException.
        final AccountDetailsPresenter present = (AccountDetailsPresenter) fragment.getPresenter();
        present.getView().showAccountItem(present.getProduct());
        return Unit.INSTANCE;
    }
}
