/*
 * Contract for a view that can retry and can show a failed transaction.
 */
package app.ui.loading;

import app.tink.model.TinkTransaction;

public interface ErrorView {
    void onRetry();

    void showFailure(TinkTransaction transaction);
}
