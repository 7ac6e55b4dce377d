/*
 * Reacts to an advisor selection view being attached: it ends the loading state, may put an "any
 * available advisor" entry at the head of the possible-advisor list, then hands that list to the
 * view both as is and as list items built by AdvisorListPresenter.buildAdvisorItems, with the
 * chosen advisor passed along.
 */
package app.meeting.booking2;

import telrarix.AdvisorSelectionView;

import mvp.BaseView;
import mvp.ViewEventBus;

import faq.model.common.uitoolkit.R;

import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingPossibleAdvisors;

public final class AdvisorListCallback implements ViewEventBus.ViewEventListener {
    public final PreBookedMeetingAdvisor selectedAdvisor;
    public final PreBookedMeetingPossibleAdvisors advisors;
    public final AdvisorListPresenter presenter;

    public AdvisorListCallback(AdvisorListPresenter presenter, PreBookedMeetingPossibleAdvisors preBookedMeetingPossibleAdvisors, PreBookedMeetingAdvisor selectedAdvisor) {
        this.presenter = presenter;
        this.advisors = preBookedMeetingPossibleAdvisors;
        this.selectedAdvisor = selectedAdvisor;
    }

    @Override
    public final void onAttached(BaseView baseView) {
        AdvisorSelectionView view = (AdvisorSelectionView) baseView;
        view.setLoading(false);
        PreBookedMeetingPossibleAdvisors preBookedMeetingPossibleAdvisors = this.advisors;
        // Prepend the "any available advisor" entry unless it is hidden
        if (!preBookedMeetingPossibleAdvisors.getHideFirstAvailableAdvisor()) {
            // The entry is inserted into the list held by the advisors object itself, so both view
            // calls below see it first; its empty identifier is what buildAdvisorItems uses to
            // recognise it.
            preBookedMeetingPossibleAdvisors.getAdvisors().add(0, new PreBookedMeetingAdvisor(this.presenter.advisorService.getString(R.string.BookMeetingAdvisor_AdvisorList_Any_Available_Advisor), "", null, null, false, null, null, null));
        }
        view.returnAdvisors(preBookedMeetingPossibleAdvisors.getAdvisors());
        view.showAdvisors(AdvisorListPresenter.buildAdvisorItems(preBookedMeetingPossibleAdvisors.getAdvisors(), this.selectedAdvisor));
    }
}
