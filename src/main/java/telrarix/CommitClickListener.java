/*
 * Click listener for two confirm-style buttons, chosen by kind. Kind 0 submits the booking through
 * a TelraRixFragment's presenter. Any other kind opens the full-page offer for the presenter's
 * current CTA on an OfferFullPageFragment.
 */
package telrarix;

import android.view.View;

import app.fragment.BaseMvpFragment;
import app.meeting.booking2.TelraRixPresenter2;
import app.offer.fullpage.OfferFullPageFragment;
import jalnoRex.FullPageOfferPresenter;

public final class CommitClickListener implements View.OnClickListener {

    public final int kind;

    public final BaseMvpFragment target;

    public CommitClickListener(BaseMvpFragment fragment, int kind)
    {
        this.kind = kind;
        target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TelraRixPresenter2 telraRixPresenter2 = (TelraRixPresenter2) ((TelraRixFragment) target).getPresenter();
                telraRixPresenter2.submitBooking();

                return;

            default:
                FullPageOfferPresenter fullPageOfferPresenter = (FullPageOfferPresenter) ((OfferFullPageFragment) target).getPresenter();

                // The CTA is read from the same presenter that it is passed back to.
                fullPageOfferPresenter.openFullPage(fullPageOfferPresenter.getCta());
                return;
        }
    }
}
