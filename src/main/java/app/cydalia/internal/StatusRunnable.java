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
        // Type 0 ends an FAQ request, 1 has no effect, and anything else renders the consent
        // screen.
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
                    // Single mode shows one consent, or reports it missing when it is null.
                    if (presenter.singleConsentMode) {
                        ConsentItem consent = presenter.consent;
                        if (consent != null) {
                            presenter.getView().showConsent(consent.getDescription(), consent.getTitle());
                        } else {
                            presenter.onConsentMissing();
                        }
                    } else {
                        // List mode fills each slot only when that consent exists. A missing
                        // consent leaves its slot untouched.
                        presenter.getView().showConsentList();
                        ConsentItem first = presenter.firstConsent;
                        boolean z = true;
                        if (first != null) {
                            presenter.getView().setFirstConsentTitle(first.getTitle());
                            // The accepted flag is true only for status ACCEPTED. Any other status
                            // counts as not accepted.
                            presenter.getView().setFirstConsentAccepted(first.getDescription(),
                                    first.getAcceptance().getStatus() == Acceptance.Status.ACCEPTED);
                        }
                        ConsentItem second = presenter.secondConsent;
                        if (second != null) {
                            presenter.getView().setSecondConsentTitle(second.getTitle());
                            presenter.getView().setSecondConsentAccepted(second.getDescription(),
                                    second.getAcceptance().getStatus() != Acceptance.Status.ACCEPTED ? false : z);
                        }
                    }
                    // Loading is cleared in every branch, including the missing-consent case.
                    presenter.getView().setLoading(false);
                    return;
                }
        }
    }
}
