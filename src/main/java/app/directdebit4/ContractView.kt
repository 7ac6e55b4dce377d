package app.directdebit4

import app.mvp.BaseView
import android.net.Uri
import app.agreement.CreditorDetails

interface ContractView : BaseView {
    fun showLoading()
    fun showMessage(message: String?)
    fun showAgreement(agreeement: CreditorDetails?)
    /**
     * Items are untyped and nullable, so the implementation decides how each element is shown.
     */
    fun showItems(items: List<Any>?)
    fun openDocument(uri: Uri)

    /** Shows the failure of a creditor request; [code] is the service's error code. */
    fun showError(code: String?)
}
