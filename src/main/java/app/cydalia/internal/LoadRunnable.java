/*
 * Runs one of three callbacks picked by the type given at construction. It finishes an FAQ
 * request, starts a session load unless the controller has stopped, or opens the insights account
 * dialog at the position of the budgets panel.
 */
package app.cydalia.internal;

import java.util.Iterator;

import app.insights.InsightsPresenter;
import app.insights.model.BudgetsPanelViewData;
import app.session.SessionController;
import insights2.InsightsView;
import nb.features.support.view.FaqContentFragment;
import rxactions.RunAction;

// Action whose behaviour is chosen by type
public final class LoadRunnable implements RunAction {
    public final int type;
    public final Object target;

    public LoadRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((FaqContentFragment) target).onRequestFinished();
                return;
            case 1:
                {
                    SessionController controller = (SessionController) target;
                    // A stopped controller skips the load, so this callback does not start a new
                    // load if it fires after stopping.
                    if (!controller.stopped) {
                        controller.loader.load();
                    }
                    return;
                }
            default:
                {
                    InsightsPresenter presenter = (InsightsPresenter) target;
                    InsightsView view = presenter.getView();
                    Iterator iterator = presenter.getPanelItems().iterator();
                    // Index of the budgets panel, or -1 when there is none
                    int i = 0;
                    // Example: for panel items [A, Budgets, C] the loop ends with i = 1; for [A,
                    // C] the iterator runs out and i becomes -1. Only the first budgets panel
                    // counts.
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1;
                            break;
                        }
                        if (iterator.next() instanceof BudgetsPanelViewData) {
                            break;
                        }
                        i++;
                    }
                    // The index counts every panel item before the match, whatever its kind.
                    view.showAccountDialog(i, null);
                    return;
                }
        }
    }
}
