/*
 * Supplies an advisor selection view with advisor list items, either from a list the caller
 * already has or from the booking service. loadAdvisors records the topic, selected advisor and
 * home branch first. It then either renders the given list at once, or switches the view to
 * loading and subscribes to the service's possible-advisors request for the topic, handing results
 * to ApiCallSubscriber and errors to FragmentCallbackHandler. View lookups go through the view
 * reference inherited from ViewEventBus and are skipped when it is null or cleared.
 */
package app.meeting.booking2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.meeting.booking.AdviserItem;
import app.meeting.booking.BaseListItem;

import telrarix.AdvisorSelectionView;

import mvp.ViewEventBus;

import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingTopic;

import app.ui6.ResourceStringProvider;

import meetings.contract.CardActionHandler;

public final class AdvisorListPresenter extends ViewEventBus<AdvisorSelectionView> {
    public final CardActionHandler bookingService;
    /**
     * AdvisorListCallback uses this to look up the label of the "any available advisor" entry; the
     * constructor does not set it, so it must be assigned before that callback runs.
     */
    public ResourceStringProvider advisorService;
    public PreBookedMeetingTopic location = null;
    public PreBookedMeetingAdvisor selectedAdvisor = null;
    public PreBookedMeetingBranch homeBranch = null;

    public AdvisorListPresenter(CardActionHandler bookingService) {
        this.bookingService = bookingService;
    }

    /** The attached view, or null when none is attached. */
    public AdvisorSelectionView viewOrNull() {
        return viewReference == null ? null : viewReference.get();
    }

    /**
     * Maps each advisor to a list item in the same order. An empty identifier marks the "any
     * available advisor" entry and yields an AdviserItem; every other advisor yields a
     * BaseListItem. An empty list gives an empty result.
     */
    public static ArrayList buildAdvisorItems(List list, PreBookedMeetingAdvisor preBookedMeetingAdvisor) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PreBookedMeetingAdvisor preBookedMeetingAdvisor2 = (PreBookedMeetingAdvisor) it.next();
            boolean equals = Objects.equals("", preBookedMeetingAdvisor2.getIdentifier());
            boolean equals2 = preBookedMeetingAdvisor2.equals(preBookedMeetingAdvisor);
            if (equals) {
                arrayList.add(new AdviserItem(preBookedMeetingAdvisor2));
            } else {
                arrayList.add(new BaseListItem(preBookedMeetingAdvisor2));
            }
        }
        return arrayList;
    }

    public final void loadAdvisors(ArrayList arrayList, PreBookedMeetingAdvisor preBookedMeetingAdvisor, PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingBranch preBookedMeetingBranch) {
        this.location = preBookedMeetingTopic;
        this.selectedAdvisor = preBookedMeetingAdvisor;
        this.homeBranch = preBookedMeetingBranch;
        // A non-null list skips the network: the fields above are still updated, but with no view
        // attached nothing is shown and the list is dropped.
        if (arrayList != null) {
            Reference reference = this.viewReference;
            AdvisorSelectionView advisorSelectionView = reference == null ? null : (AdvisorSelectionView) reference.get();
            if (advisorSelectionView != null) {
                advisorSelectionView.showAdvisors(buildAdvisorItems(arrayList, preBookedMeetingAdvisor));
                return;
            }
            return;
        }
        Reference reference2 = this.viewReference;
        AdvisorSelectionView advisorSelectionView2 = reference2 == null ? null : (AdvisorSelectionView) reference2.get();
        if (advisorSelectionView2 != null) {
            advisorSelectionView2.setLoading(true);
        }
        // The service is asked with the topic only; the selected advisor travels inside the
        // subscriber, so it is at hand when the result arrives.
        this.bookingService.getPossibleAdvisors(preBookedMeetingTopic).subscribe(new ApiCallSubscriber(this, preBookedMeetingAdvisor), new FragmentCallbackHandler(0, this));
    }
}
