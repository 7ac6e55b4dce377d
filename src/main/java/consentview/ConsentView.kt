/*
 * Callbacks for loading, a resource-id error, saved consents and navigating back.
 */
package consentview

import mvp.BaseView

interface ConsentView: BaseView {
    fun showLoading()
    fun showErrorMessage(res: Int)
    fun showConsentsSaved()
    fun navigateBack()
}
