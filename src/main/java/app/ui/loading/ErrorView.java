package app.ui.loading;

import app.tink.model.TinkTransactionError;

/**
 * A screen that shows a transaction error and can retry.
 */
public interface ErrorView {
    void onRetry();

    void showFailure(TinkTransactionError error);
}
