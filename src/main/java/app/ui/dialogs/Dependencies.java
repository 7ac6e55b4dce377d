/*
 * Declares what an implementer supplies: two request factories that take a string, two dialog
 * factories returning F8.a_2 (one built from three strings, one from two strings plus campaign
 * details), analytics and session accessors, and a resolver for a customer offer.
 */
package app.ui.dialogs;

import app.display.CustomerOffer;
import app.display.One2OneCampaignDetails;
import app.offers3.OfferLoadCoroutine;
import app.rx.FeeRequestSingle;
import app.rx.operators2.KeyPairObservable;
import tracking.TrackingSession;

public interface Dependencies {
    FeeRequestSingle createCall(String str);

    F8.a_2 createDismissDialog(String str, String str2, One2OneCampaignDetails one2OneCampaignDetails);

    F8.a_2 createInfoDialog(String str, String str2, String str3);

    FeeRequestSingle createRequest(String str);

    KeyPairObservable getAnalytics();

    TrackingSession getSession();

    TrackingSession getTracker();

    Object resolve(CustomerOffer customerOffer, OfferLoadCoroutine offerLoadCoroutine);

}
