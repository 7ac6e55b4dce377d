package app.ncc.selection

import app.listitems2.SigningSettingsListItem
import app.listitems2.DradeVikListItem
import mvp.BaseView

interface SelectionView : BaseView {
    fun close()
    fun setEnabled(isEnabled: Boolean)
    /**
     * Choices arrive either as signing settings items or as trade confirmation items carrying
     * their own state.
     */
    fun showButtons(items: ArrayList<SigningSettingsListItem>)
    fun showButtonsWithStateList(stateList: ArrayList<DradeVikListItem>)
    fun showTitle(text: String?)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showSuccess()
}
