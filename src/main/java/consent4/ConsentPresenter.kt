/*
 * Loads consent info for a category and hands it to the view, keeping the last non-null result in
 * consentInfo. The subscription from loadConsents is added to disposables, which destroy calls e
 * on.
 */
package consent4

import app.consent7.FeatureDataSource
import app.ui.dialogs.Dependencies
import consent3.ConsentItem
import nb.common.networking.rest.ServiceError
import torladex.ui.TorlaDexView
import jalnoRex.OfferTracker
import presentation.BasePresenter

class ConsentPresenter(private val customerConsentsService: FeatureDataSource, val offerService: Dependencies, val analytics: OfferTracker, var consentInfo: ConsentItem?, val consentCategory: String?) :
    BasePresenter<TorlaDexView>() {

    private val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    fun loadConsents(category: String?) {
        view().setLoading(true)
        // On error only showError is called. setLoading(false) is reached only through a non-null
        // success in showConsentInfo.
        val dataSource = customerConsentsService.getItem(category).subscribe({ info ->
            showConsentInfo(info)

        }, { error -> view().showError(ServiceError.fromThrowable(error).error) })
        disposables.b(dataSource)
    }

    /**
     * A null argument does nothing, so the loading state stays on. Each missing or empty bullet
     * gets a fallback call: no first bullet shows the empty state, and no second bullet shows
     * progress. Example: a first bullet of "" and a second of "Save" gives showEmptyState, then
     * showTitle("Save").
     */
    fun showConsentInfo(consents: ConsentItem?) {
        if (consents != null) {
            consentInfo = consents
            view().showResult(consents)
            // takeIf turns an empty string into null, so the run branch handles an empty bullet
            // and a missing one the same way.
            consentInfo?.firstMotivationalBullet?.takeIf { it.isNotEmpty() }?.let {
                view().showSubtitle(it)
            } ?: run {
                view().showEmptyState()
            }
            consentInfo?.secondMotivationalBullet?.takeIf { it.isNotEmpty() }?.let {
                view().showTitle(it)
            } ?: run {
                view().showProgress()
            }
            view().setLoading(false)
            // A null category leaves the category view untouched.
            consentInfo?.category?.let {
                view().showCategory(it)
            }
        }
    }
}
