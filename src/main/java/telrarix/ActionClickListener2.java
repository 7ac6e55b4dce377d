/*
 * One click listener shared by five screens, where kind picks both the action and how target is
 * cast. Kinds 0 to 2 reload data for a booking date screen, a consent screen and a message history
 * screen, and kinds 0 and 2 first reset their error UI. Kind 3 flips the checked state of a
 * selectable item. Any other kind opens the contact screen and logs a contact-us CTA. A kind
 * paired with the wrong target type throws ClassCastException on click.
 */
package telrarix;

import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.consent5.ConsentLoadPresenter;
import app.meeting.booking2.BookingDatePresenter;
import app.prebooking.PreBookedMeetingDate;
import catalog.product.CatalogProductFragment;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.ncc.internal.NccLinearLayout;
import jalnevik.validation.MessagesPresenter;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.contact.view.TelraRixDateTimeFragment;
import nb.features.messages.R;
import nb.features.messages.view.CommunicationHistoryFragment;
import nb.features.profiletab.consent.view.ProfileConsentSelectionFragment;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener2(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch(this.kind)
        {
            case 0:
                TelraRixDateTimeFragment f = (TelraRixDateTimeFragment) target;
                f.errorView.setVisibility(View.GONE);
                BookingDatePresenter bookingDatePresenter = (BookingDatePresenter) f.getPresenter();
                // Slots are reloaded for the date the presenter already has selected, so a retry
                // keeps the current selection.
                PreBookedMeetingDate preBookedMeetingDate = bookingDatePresenter.selectedDate;
                bookingDatePresenter.loadTimeSlots(preBookedMeetingDate);

                return;
            case 1:
                ((ConsentLoadPresenter) ((ProfileConsentSelectionFragment) target).getPresenter()).loadConsent();
                return;
            case 2:
                CommunicationHistoryFragment f2 = (CommunicationHistoryFragment) target;
                View view2 = f2.getView();
                // getView returns null when the fragment has no view, so the list is switched back
                // to content only when a view exists; messages are reloaded either way.
                if (view2 != null) {
                    LceContainerLayout state = (LceContainerLayout) view2.findViewById(R.id.communication_history_list);
                    state.setViewState(LceContainerLayout.ViewState.CONTENT);
                }
                ((MessagesPresenter) f2.getPresenter()).loadMessages();
                return;
            case 3:
                NccLinearLayout nccItem = (NccLinearLayout) target;
                // Target must really be an NccSingleTextItem, because the first cast to
                // NccLinearLayout alone does not make this cast succeed.
                NccSingleTextItem ncc =  (NccSingleTextItem)nccItem;
                boolean isItemChecked = ncc.getItemChecked();
                ncc.setItemChecked(!isItemChecked);

                return;
            default:
                CatalogProductFragment f3 =(CatalogProductFragment) target;
                f3.openContactScreen();
                // This is logged after the contact screen opens and carries the fragment's
                // tracking data.
                Analytics.tracker.trackInteraction("contact-us", InteractionEvent.ComponentType.CTA, null, "Talk with us", null, f3.getTrackingData());

                return;
        }
    }
}
