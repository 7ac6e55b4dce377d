package app.consent10

import app.consent3.ResultProvider
import app.api.service.DelegatingCallback
import app.analytics2.CustomData
import android.content.SharedPreferences
import base.BasePresenter
import app.common.bus.RxBus
import consent3.Acceptance
import consent3.ConsentItem
import app.consent7.FeatureDataSource
import contract.ConsentOnboardingView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import rxutil.CompletableSchedulers

class ConsentPresenter(
    val rxBus: RxBus,
    val customerConsentsService: FeatureDataSource,
    val analyticsService: ResultProvider,
    val preferences: SharedPreferences,
) : BasePresenter<ConsentOnboardingView>() {

    @JvmField
    val disposables = CompositeDisposable()

    @JvmField
    var promptConsent: ConsentItem? = null
    var buttonConsent: ConsentItem? = null
    @JvmField
    var storedConsent: ConsentItem? = null
    var consentSelected = false
    var consentFailed = false
    @JvmField
    var retryPending = false

    override fun destroy() {
        // clear() cancels pending work but leaves the container usable for later subscriptions.
        disposables.clear()
    }

    fun loadConsent(categoryId: String): Completable {
        // A loaded consent is kept under its category (DelegatingCallback: crash-analytics in
        // storedConsent, external-marketing in promptConsent, usage-analytics in buttonConsent) as a
        // side effect. On error, consentFailed is set and the fields keep their earlier values.
        val consentRequest = customerConsentsService.getItem(categoryId)
            .map { consent -> consent.also { DelegatingCallback(categoryId, this).accept(it) } }
            .doOnError { error ->
                error.message
                consentFailed = true
            }
        // Loading errors are swallowed so the caller's chain still completes
        return Completable.fromSingle(consentRequest).onErrorComplete()
    }

    fun submitConsent(value: Boolean) {
        view.setLoading(true)
        // The marketing consent (promptConsent, see loadConsent); if it is null, the update
        // completes at once and the view closes without a request.
        val update = updateConsent(value, promptConsent)
        disposables.add(
            CompletableSchedulers.withScheduler(update, update, AndroidSchedulers.mainThread())
                .subscribe(
                    { finishLoading() },
                    ConsentErrorLogger,
                )
        )
    }

    fun finishLoading() {
        view.setLoading(false)
        view.close()
    }

    /**
     * The consents asked for have loaded (each kept by loadConsent): loading ends and each is put
     * to the user as it stands: usage analytics in the first section and switch, crash analytics in
     * the second (the switches whose states "accept selected" sends in that order), or the single
     * consent of a retry ([StatusRunnable] type 2).
     */
    fun onConsentsLoaded() {
        app.cydalia.internal.StatusRunnable(2, this).run()
    }

    /**
     * After a failed save the user tries again: the failure is cleared and the consents are
     * loaded afresh, ending in [onConsentsLoaded].
     */
    fun retry() {
        retryPending = false
        consentFailed = false
        view.setLoading(true)
        val reload = Completable.mergeArray(loadConsent("usage-analytics"), loadConsent("crash-analytics"))
        disposables.add(
            reload.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onConsentsLoaded() }, ConsentErrorLogger)
        )
    }

    fun submitConsentFromButton(
        buttonLabel: String,
        value: Boolean,
        authenticate: Boolean
    ) {
        // Record the choice before the request so completeSelection skips the "Selected" result.
        consentSelected = value
        view.setLoading(true)
        val update = updateConsent(value, buttonConsent)
        disposables.add(
            CompletableSchedulers.withScheduler(update, update, AndroidSchedulers.mainThread())
                .subscribe(
                    UsageConsentRunnable(buttonLabel, this, value, authenticate),
                    ConsentErrorLoggerD,
                )
        )
    }

    /**
     * Both branches close the view. When no choice was recorded, the "Selected" result is
     * requested first, and its failure still closes.
     */
    fun completeSelection() {
        if (!consentSelected) {
            disposables.add(
                analyticsService
                    .provideResult("Selected")
                    .subscribe({ finishLoading() }, { error ->
                        error.message
                        finishLoading()
                    })
            )
        } else {
            finishLoading()
        }
    }

    /**
     * A null consent completes at once with no request. Otherwise the status is written into the
     * consent's details before the request is sent. An error still reaches the subscriber after
     * the view is reset.
     */
    fun updateConsent(accepted: Boolean, consent: ConsentItem?): Completable {
        return if (consent == null) {
            Completable.complete()
        } else {
            val details = consent.acceptance
            consent.version
            details.updateStatus(
                if (accepted) Acceptance.ConsentStatus.ACCEPTED else Acceptance.ConsentStatus.REVOKED
            )
            customerConsentsService.fetch(consent.category, details)
                .doOnComplete(
                    ConsentStateRunnable(this, consent, details)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    error.message
                    retryPending = true
                    // The success path's finishLoading never runs on error, so the spinner is
                    // hidden here and the view is refreshed for a retry.
                    view.setLoading(false)
                    view.refresh()
                }
        }
    }

    companion object {
        /**
         * Status and response both come from accepted; false is sent as "DECLINED" here, while
         * updateConsent stores REVOKED.
         */
        @JvmStatic
        fun consentEventProperties(
            componentLabel: String?,
            consentName: String?,
            accepted: Boolean
        ): CustomData {
            val payload = CustomData()
            payload.putString("wa_consent_name", consentName)
            payload.putString(
                "wa_consent_status",
                if (accepted) "ACCEPTED" else "DECLINED"
            )
            payload.putString("wa_consent_collection", "Onboarding prompt")
            payload.putString("wa_consent_interaction_component_type", "button")
            payload.putString("wa_consent_interaction_component_label", componentLabel)
            payload.putString(
                "wa_consent_interaction_response",
                if (accepted) "ACCEPTED" else "DECLINED"
            )
            payload.putString(
                "wa_consent_interaction_uri",
                "/data-usage-consents"
            )
            payload.putString("wa_consent_interaction_event", "link")
            return payload
        }
    }

    object ConsentErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.message
        }
    }

    private object ConsentErrorLoggerD : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.message
        }
    }
}
