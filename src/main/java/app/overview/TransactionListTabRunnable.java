package app.overview;

import nb.features.mmf.view.TransactionListFragment;
import app.ui.accounts.DataSource;

public final class TransactionListTabRunnable implements Runnable {
    public final TransactionListFragment fragment;
    public final int targetTab;

    @Override // java.lang.Runnable
    public final void run() {
        TransactionListFragment fragment = this.fragment;
        // Acts only while isLoading is set and clears it first, so a repeated run does nothing
        // until the flag is set again.
        if (fragment.isLoading()) {
            fragment.setLoading(false);
            // If the last adapter item is already a DataSource, nothing is added and no insert is
            // called. This runnable therefore never appends two DataSource items in a row.
            if (fragment.getTransactionsAdapter().items.size() > 0 && (fragment.getTransactionsAdapter().items.get(fragment.getTransactionsAdapter().items.size() - 1) instanceof DataSource)) {
                return;
            }
            fragment.getTransactionsAdapter().add(new DataSource());
            fragment.getTransactionsAdapter().notifyItemInserted(targetTab);
        }
    }

    public TransactionListTabRunnable(TransactionListFragment transactionListFragment, int i) {
        super();
        this.fragment = transactionListFragment;
        this.targetTab = i;
    }
}
