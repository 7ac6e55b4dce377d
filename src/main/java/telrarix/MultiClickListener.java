/*
 * Click listener for three targets, chosen by kind. Kind 0 hides a booking screen's error view and
 * reloads its dates. Kind 1 dismisses the offer shown in an offer banner. Any other kind opens a
 * delete-all dialog on the enrolments screen. For kind 1 the dismissal goes through the
 * presenter's offer service, and then the banner is cleared and the dismissal is tracked.
 */
package telrarix;

import android.view.View;

import app.display.Displayable;
import app.display.One2OneCampaignDetails;
import app.display.One2OneOffer;
import app.display.One2OneOfferV3;
import app.meeting.booking2.BookingDatePresenter;
import app.offer.fullpage.OfferBannerView;
import faq.model.common.uitoolkit.R;
import nb.features.contact.view.TelraRixDateTimeFragment;
import nb.features.enrolments.view.EnrolmentsFragment;
import jalnoRex.OfferWidgetPresenter;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public MultiClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TelraRixDateTimeFragment f = (TelraRixDateTimeFragment) target;
                f.errorView.setVisibility(View.GONE);
                BookingDatePresenter bookingDatePresenter = (BookingDatePresenter) f.getPresenter();
                // Dates are reloaded with the location, branch, advisor and selected date the
                // presenter already holds, so the retry repeats the last query.
                bookingDatePresenter.loadDates(bookingDatePresenter.location, bookingDatePresenter.branch, bookingDatePresenter.advisor, bookingDatePresenter.selectedDate);
                return;
            case 1:
                final OfferBannerView view2 = (OfferBannerView) target;
                OfferWidgetPresenter offerWidgetPresenter = (OfferWidgetPresenter) view2.getPresenter();
                Displayable offer = offerWidgetPresenter.getOffer();
                // Only One2OneOffer and One2OneOfferV3 send a dismissal through the offer service;
                // any other offer is only cleared and tracked.
                if (offer instanceof One2OneOffer) {
                    String token = ((One2OneOffer) offer).getId();
                    F8.a_2 completable = offerWidgetPresenter.offerService.createInfoDialog(token, "negative", "Dismiss");
                    new N8.t_2(completable).o();
                } else if (offer instanceof One2OneOfferV3) {
                    One2OneCampaignDetails details = ((One2OneOfferV3) offer).getMetadata();
                    F8.a_2 completable = offerWidgetPresenter.offerService.createDismissDialog("negative", "Dismiss", details);
                    new N8.t_2(completable).o();
                }
                // Clearing and tracking run for every offer, including a null one, because a
                // failed instanceof check falls through to here.
                offerWidgetPresenter.getView().clearViews();
                offerWidgetPresenter.getAnalytics().trackTeaserDismiss(offer);
                return;
            default:
                EnrolmentsFragment fragment = (EnrolmentsFragment) target;
                // The dialog is titled with the delete-all string and gets null as its second
                // argument.
                fragment.showDeleteDialog(fragment.getString(R.string.Enrolments_Delete_All_Items), null);
                return;
        }
    }
}
