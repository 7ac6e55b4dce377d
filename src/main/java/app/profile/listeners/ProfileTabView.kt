package app.profile.listeners

import Kf.One2OneOffer
import app.agreements.model.Agreement
import app.display.One2OneOffer2
import mvp.BaseView

/**
 * The profile tab screen as [profile.consent.ProfilePresenter] and its loaders drive it;
 * ProfileTabFragment implements it.
 */
interface ProfileTabView : BaseView {

    /** Shows the consent row while [isLoading], hides it otherwise. */
    fun setLoading(isLoading: Boolean)

    /** Reveals the benefits section once consent handling is available. */
    fun showProgress()

    /** Leaves the tab's current sub-screen. */
    fun navigateBack()

    /** Shows the What's New [pages] of app [version]. */
    fun showList(version: String, pages: List<*>)

    /** Called when the What's New pages could not be loaded. */
    fun hideHeader()

    /** Shows the signing settings row in the access and identification section. */
    fun onRefresh()

    /** Shows the contact details with taps on the e-mail and phone rows enabled. */
    fun showContent()

    /** Shows the limited access notification when [checked], hides it otherwise. */
    fun setSwitchChecked(checked: Boolean)

    /** Shows the contact details with taps on the e-mail and phone rows disabled. */
    fun refreshHeader()

    /** Shows the agreement switch guidance in the header. */
    fun clearState()

    /** Reveals the agreement switch in the header. */
    fun hideProgress()

    /** Shows the one-to-one [offer] banner. */
    fun setUserData(offer: One2OneOffer)

    /** Shows the one-to-one [offer] banner (offer API v3). */
    fun setCategory(offer: One2OneOffer2)

    /** Builds the tab's sections with the header's [subheading] and [bodyText]. */
    fun showDialog(subheading: String?, bodyText: String?)

    /** Hides the contact details. */
    fun onSelected()

    /** Shows an error message with [title]. */
    fun showTitle(title: String?)

    /** Shows the loading spinner while [show] is true. */
    fun setVisible(show: Boolean)

    /** Clears the contact details' footer text. */
    fun updateBadge()

    /** Replaces the texts of the e-mail and phone rows. */
    fun openLink(email: String, phoneNumber: String)

    /** Opens the agreement switch with [agreements]. */
    fun setItems(agreements: ArrayList<Agreement>)

    /**
     * Shows the loaded [agreements]: the agreement switch is revealed only when there are several;
     * null (the fetch failed) or a single agreement leaves it hidden.
     */
    fun showAgreements(agreements: List<Agreement>?) {
        if (agreements != null && agreements.size > 1) {
            hideProgress()
        }
    }
}
