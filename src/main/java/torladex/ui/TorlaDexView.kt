package torladex.ui

import base.BaseView
import consent3.ConsentItem

/**
 * View contract for the Finance Health screen. Only showMessage and showSummary accept null; the
 * other calls take non-null values.
 */
interface TorlaDexView: BaseView {
    fun setLoading(loading: Boolean)
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun showMessage(message: String?)
    fun openUrl(url: String)
    fun showSummary(summary: ConsentItem?)
    fun refresh()
    fun showDescription(description: String)
    fun showConsent(consent: ConsentItem)
    fun openConsent(consent: ConsentItem)
    fun updateConsent(consent: ConsentItem)
    fun showContent()
    fun showEmptyState()
    fun showErrorState()
    fun close()
    /** Shows why loading failed; the service's error code may be null. */
    fun showError(error: String?)
    /** Shows a loaded consent. */
    fun showResult(consent: ConsentItem)
    /** Shown when the consent carries no second motivational bullet. */
    fun showProgress()
    /** Ends the progress shown while a response is sent. */
    fun hideProgress()
    /** Shows the consent's category. */
    fun showCategory(category: String)
    /** Leaves the screen. */
    fun navigateBack()
}
