/*
 * Runs one of three callbacks picked by the type given at construction, the main one refreshing a
 * consent screen. That branch goes by retryPending. When it is set, the branch shows the prompt
 * consent in a dialog, or completes the selection if no prompt consent exists. Otherwise it
 * empties the view, then shows the button consent and the stored consent where each is present. On
 * both paths the loading indicator is switched off last.
 */
package app.cydalia.internal;

import app.consent10.ConsentPresenter;
import consent3.Acceptance;
import consent3.ConsentItem;
import meeting.MeetingPresenter;
import app.model2.PexipConference;
import nb.features.support.view.FaqContentFragment;
import rxactions.RunAction;

// Action whose behaviour is chosen by type
public final class StatusRunnable implements RunAction {
    public final int type;
    public final Object target;

    public StatusRunnable(int i, Object target) {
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
                    PexipConference conference = ((MeetingPresenter) target).conference;
                    return;
                }
            default:
                {
                    ConsentPresenter presenter = (ConsentPresenter) target;
                    // retryPending picks between the dialog path and the full redraw;
                    // promptConsent is read only on the dialog path.
                    if (presenter.retryPending) {
                        ConsentItem consent = presenter.promptConsent;
                        if (consent != null) {
                            presenter.getView().showDialog(consent.getDescription(), consent.getDetails());
                        } else {
                            presenter.completeSelection();
                        }
                    } else {
                        // showEmpty runs before either consent is shown; when both are null the
                        // view is left in this empty state.
                        presenter.getView().showEmpty();
                        ConsentItem first = presenter.getButtonConsent();
                        boolean z = true;
                        if (first != null) {
                            presenter.getView().showError(first.getDetails());
                            // The action flag is true only when the button consent's acceptance
                            // status is ACCEPTED.
                            presenter.getView().showAction(first.getDescription(),
                                    first.getAcceptance().getStatus() == Acceptance.ConsentStatus.ACCEPTED);
                        }
                        ConsentItem second = presenter.storedConsent;
                        if (second != null) {
                            presenter.getView().navigateTo(second.getDetails());
                            // The same rule applies here: z (true) only for ACCEPTED, and false
                            // for any other status.
                            presenter.getView().showMessage(second.getDescription(),
                                    second.getAcceptance().getStatus() != Acceptance.ConsentStatus.ACCEPTED ? false : z);
                        }
                    }
                    // Reached on both paths, so loading ends after a dialog, a completion or a
                    // redraw alike.
                    presenter.getView().setLoading(false);
                    return;
                }
        }
    }
}
