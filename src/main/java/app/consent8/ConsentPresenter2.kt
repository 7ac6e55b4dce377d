package app.consent8

import app.bank.disconnect.MarketingTermsView
import app.consent7.FeatureDataSource
import app.tracking.store.CallbackHolder
import consent3.Acceptance
import consent3.ConsentItem
import nb.common.config.AppVariant
import presenter.BasePresenter

/**
 * Shows one consent item; finishWhenAccepted makes an accepted consent lead to openProviders
 * instead of closing the screen.
 */
class ConsentPresenter2(
    private val customerConsentsService: FeatureDataSource,
    private val variant: AppVariant,
    val finishWhenAccepted: Boolean
) : BasePresenter<MarketingTermsView>() {

    /**
     * Must be set before onConsentStatusChanged runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInfo: ConsentItem

    private val disposables = G8.a_2()

    override fun destroy() = disposables.e()

    fun onConsentStatusChanged(newStatus: Acceptance.ConsentStatus) {
        view().setLoading(true)
        // A request is sent only when the status really changes; picking the current status just
        // leaves the screen.
        if (newStatus != consentInfo.acceptance.status) {
            // The acceptance takes the new status and the current version before sending, so the
            // request carries the new state.
            consentInfo.acceptance.updateStatus(newStatus)
            consentInfo.refresh()
            val disposable = customerConsentsService.fetch(consentInfo.category, consentInfo.acceptance)
                .n({
                    if (finishWhenAccepted) {
                        view().openProviders()
                    } else {
                        view().close()
                    }
                }, {
                    view().setLoading(false)
                    view().setErrorVisible(true)
                })
            disposables.b(disposable)
        } else {
            if (finishWhenAccepted) {
                view().openProviders()
            } else {
                view().close()
            }
        }
    }

    /** The user declines enrolment: nothing is sent, and the screen is left. */
    fun dontEnroll() {
        view().close()
    }

    fun loadConsentInfo() {
        // Once loaded, the item is shown again without another request.
        if (::consentInfo.isInitialized) {
            view().setErrorVisible(false)
            view().setLoading(false)
            view().showConsentInfo(consentInfo)
        } else {
            view().setErrorVisible(false)
            view().setLoading(true)
            // Variant code 2 reads the data-sharing category; every other code reads marketing.
            val category = if (variant.code() == 2) DATA_SHARING_CATEGORY else TINK_MARKETING_CATEGORY
            val d = customerConsentsService.getItem(category).l(ConsentInfoConsumer(this), CallbackHolder(11, this))
            disposables.b(d)
        }
    }

    companion object {
        const val TINK_MARKETING_CATEGORY = "tink-marketing"
        const val DATA_SHARING_CATEGORY = "data-sharing"
    }
}
