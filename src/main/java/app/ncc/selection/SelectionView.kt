package app.ncc.selection

import app.listitems2.SigningSettingsListItem
import app.listitems2.DradeVikListItem
import mvp.BaseView

interface SelectionView : BaseView {
    fun close()
    fun setEnabled(isEnabled: Boolean)
    /** Shows the screen again once loading has ended. */
    fun retry()
    /**
     * Choices arrive either as signing settings items or as trade confirmation items carrying
     * their own state.
     */
    fun showList(signingMethods: ArrayList<SigningSettingsListItem>)
    fun hideSigningMethods()
    /** Shows the signing method list with its header and guide again. */
    fun showSigningMethods()
    fun showItems(options: ArrayList<DradeVikListItem>)
    /** Starts signing for the given order. */
    fun showTitle(signingOrderId: String)
    fun showLoading()
    fun hideLoading()
    fun showError()
}
