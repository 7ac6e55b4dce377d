/*
 * Declares the calls a presenter can make on an agreement screen: title, loading state,
 * acceptance, errors and back navigation.
 */
package app.agreements

import app.base.BaseView

interface AgreementView : BaseView {
    fun showTitle(title: String)
    fun setLoadingVisible(visible: Boolean)
    fun setAgreementAccepted(enabled: Boolean)
    fun showError(message: String)
    fun navigateBack()
}
