package app.consent4

import app.profiletab.consent.ConsentListView
import consent3.ConsentItem
import mvp.BasePresenter

/**
 * Presenter of the consent information screen (CustomerConsentInfoFragment's presenter): it keeps
 * the consent the user picked, whose details the screen's click opens on the consent list view.
 */
class ConsentInfoPresenter : BasePresenter<ConsentListView>() {

    /** The consent picked in the list; null until one is picked, and nothing opens meanwhile. */
    @JvmField
    var selectedConsent: ConsentItem? = null
}
