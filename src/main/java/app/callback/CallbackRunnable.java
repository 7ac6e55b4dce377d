/*
 * Runs one of two callbacks, chosen by kind, on the object held in target. Kind 0 invalidates the
 * pfm service of a SimilarTransactionsViewModel and then sets its state to Finish. Any other kind
 * finds the position of the first ExpensesPanelViewData among an InsightsPresenter's panel items
 * and asks the presenter's view to show the account dialog for that position.
 */
package app.callback;

import app.insights.InsightsPresenter;

import insights2.InsightsView;

import app.insights.model.ExpensesPanelViewData;

import func.throwing.ThrowingRunnable;

import java.util.Iterator;

public final class CallbackRunnable implements ThrowingRunnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // func.throwing.ThrowingRunnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SimilarTransactionsViewModel viewModel = (SimilarTransactionsViewModel) this.target;
                // The service is invalidated before the state changes, so whatever reacts to
                // Finish finds it already invalidated.
                viewModel.getPfmService().invalidate();
                viewModel.getState().setValue(SimilarTransactionsState.Finish.INSTANCE);
                return;
            default:
                InsightsPresenter insightsPresenter = (InsightsPresenter) this.target;
                InsightsView view = insightsPresenter.getView();
                Iterator it = insightsPresenter.getPanelItems().iterator();
                // Index of the first expenses panel item, or -1 when there is none.
                int i = 0;
                // For panel items [A, expenses, B] the loop stops with i = 1. When no item
                // matches, it ends with i = -1.
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (it.next() instanceof ExpensesPanelViewData) {
                        break;
                    } else {
                        i++;
                    }
                }
                // -1 is passed on unchanged when no expenses item exists, with null as the second
                // argument.
                view.showAccountDialog(i, null);
                return;
        }
    }
}
