/*
 * Rx Action that ends a busy state and shows a warning. The presenter's view is treated as
 * TabActions: setBusy(false) is called first, and then one message is shown.
 */
package app.enrolment2;

import app.focus.TabActions;
import mvp.BasePresenter;
import io.reactivex.rxjava3.functions.Action;

public final class ShowMessageTask implements Action {
    public final PersonalCodeEnrolmentPresenter presenter;
    public final String message;
    public final String fallbackMessage;

    public ShowMessageTask(PersonalCodeEnrolmentPresenter personalCodeEnrolmentPresenter, String message, String fallbackMessage) {
        this.presenter = personalCodeEnrolmentPresenter;
        this.message = message;
        this.fallbackMessage = fallbackMessage;
    }

    @Override
    public final void run() {
        BasePresenter basePresenter = this.presenter;
        ((TabActions) basePresenter.getView()).setBusy(false);
        TabActions focusPlusView = (TabActions) basePresenter.getView();
        String message = this.message;
        // Only null selects the fallback. An empty message is still shown as it is.
        if (message == null) {
            message = this.fallbackMessage;
        }
        focusPlusView.showWarning(message);
    }
}
