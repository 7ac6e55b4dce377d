/*
 * Click listener that runs one of three actions on a fragment by code: 0 finishes a
 * MeetingTopicFragment's activity, 1 retries the card PIN presenter, and every other code
 * refreshes the online meeting presenter.
 */
package telrarix;

import android.view.View;

import app.cards2.CardPinPresenter;
import app.cards3.CardViewPinCvvFragment;
import app.fragment.BaseMvpFragment;
import meeting.MeetingPresenter;
import app.meeting.ui.OnlineMeetingFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final BaseMvpFragment target;

    /**
     * Takes the fragment first and the code second; the fragment must be the class that its code
     * casts to.
     */
    public NavigationClickListener(BaseMvpFragment meetingTopicFragment, int i) {
        this.action = i;
        this.target = meetingTopicFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ((MeetingTopicFragment) this.target).requireActivity().finish();
        } else if (i == 1) {
            ((CardPinPresenter) ((CardViewPinCvvFragment) this.target).getPresenter()).retry();
        } else {
            ((MeetingPresenter) ((OnlineMeetingFragment) this.target).getPresenter()).refresh();
        }
    }
}
