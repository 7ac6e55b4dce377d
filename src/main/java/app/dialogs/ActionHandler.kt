/*
 * Routes UI events to the screen that owns them. Each instance holds an integer `kind` that picks
 * a branch and a `target` that the branch casts to its own host type, so the pair must match or
 * the cast throws ClassCastException. `onItemClick` handles list taps. `onFragmentResult` forwards
 * to `onDialogResult`, which reads the boolean flags "dialog_ok", "dialog_canceled" and
 * "dialog_neutral" and the parcel under "dialog_callback_data" from the result bundle. Most
 * branches record an analytics interaction before acting on the host's presenter or view.
 */
package app.dialogs

import adapter.ItemClickListener
import address.Beneficiary
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import beneficiary.BeneficiaryDetailPresenter
import app.consent.ConsentDispatcher
import app.consent.DispatchRunnable
import app.dispatch.MultiHandler
import app.einvoice.subscription.NoopResultConsumer
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.EinvoiceSubscriptionFragment
import app.home.content.ProductType
import app.payment.ui.OwnTransferFragment
import app.personalization.SettingsEntry
import app.actions2.InsuranceWidgetFragment
import app.productstore.ProductDetailViewModel
import app.serialization4.Coverage
import app.tink.model.TinkTransaction
import app.ui6.FragmentType
import app.util.ComposeUtils
import app.state.BundleParcels
import app.owner.EventListener
import catalog.product.CatalogProductFragment
import catalog.ContactItem
import homescreen.HomeScreenAnalytics
import insights.overview.InsightsOverviewFragment
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.NbDialogFragment.ActionCallbacks
import scheduler.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.identity.ReceiverOrder
import io.reactivex.rxjava3.core.Scheduler
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * `kind` is matched separately by the two `when` blocks below. A kind that one of them does not
 * list falls into that block's `else` branch, so `target` must then suit that branch's cast.
 */
class ActionHandler(val kind: Int, val target: Any?) :
    ItemClickListener<Any?>, EventListener {

    /**
     * Only kinds 1 and 7 have their own branch. Every other kind is treated as a transaction tap
     * on an `InsightsOverviewFragment`.
     */
    override fun onItemClick(view: View, obj: Any?) {
        when (kind) {
            1 -> {
                val widgetArgs = obj as Coverage
                val insuranceWidgetFragment = target as InsuranceWidgetFragment
                // The widget click is tracked before `openDetails()`, so the analytics event is
                // recorded even if opening the details fails.
                HomeScreenAnalytics.trackWidgetClick(
                    ProductType.INSURANCE,
                    SettingsEntry.WidgetType.INSURANCE,
                    false
                )
                insuranceWidgetFragment.openDetails()
            }

            7 -> {
                val contactItem = obj as ContactItem
                // This is a two-step cast. `target` must be a `CatalogProductFragment`, and its
                // presenter must be a `ProductDetailViewModel`.
                val productDetailViewModel =
                    (target as CatalogProductFragment).presenter as ProductDetailViewModel
                productDetailViewModel.view().openContactDialog()
            }

            else -> {
                // `obj` must be a `TinkTransaction` here. A null or a different item type throws
                // at this cast before anything is tracked.
                val tinkTransaction = obj as TinkTransaction
                val analyticsTracker = Analytics
                val componentType: InteractionEvent.ComponentType =
                    InteractionEvent.ComponentType.BUTTON
                val customData = CustomData()
                // The custom data attaches "latest transactions" as the event value to the "change
                // category" interaction.
                customData.put(AnalyticsKey.WA_EVENT_VALUE, "latest transactions")
                analyticsTracker.trackInteraction(
                    "Insights-View-CategorySelection",
                    componentType,
                    "change category", null, customData
                )
                val fragment: InsightsOverviewFragment = target as InsightsOverviewFragment
                // The intent targets the activity class that
                // `FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY` resolves to, with the tapped
                // transaction added as an extra.
                val intent = Intent(fragment.requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass())
                intent.putExtra("tink_transaction", tinkTransaction)
                // The intent is started through the fragment's own `categoryLauncher`, so any
                // result comes back to that launcher's callback rather than to this handler.
                fragment.categoryLauncher.launch(intent)
            }
        }
    }

    // The fragment result arrives as a dialog result: bundle first, then the request key.
    override fun onFragmentResult(result: Bundle, requestKey: String) = onDialogResult(result, requestKey)

    fun onDialogResult(bundle: Bundle, str: String) {
        when (kind) {
            // Kind 3 ignores the bundle entirely and finishes the host activity on any result. If
            // the fragment is detached, `activity` is null and nothing happens.
            3 -> {
                (target as OwnTransferFragment).activity?.finish()
            }

            4 -> {
                // Only a confirmed dialog triggers a delete. A cancel is tracked only, and a
                // bundle with neither flag set does nothing.
                if (bundle.getBoolean("dialog_ok")) {
                    Analytics.trackInteraction(
                        "Subscribed-Detail-Delete-OK",
                        InteractionEvent.ComponentType.BUTTON, null
                    )
                    val presenter: SubscriptionDetailPresenter =
                        (target as EinvoiceSubscriptionFragment).presenter as SubscriptionDetailPresenter
                    // The balance request runs only when the subscription has auto-payment info
                    // and the autopay feature flag is on. Otherwise control falls through to
                    // `fetchSubscriptionDetails()`.
                    if (presenter.subscription.autoPaymentInfo != null && presenter.features
                            .isEnabled(FeatureFlag.EINVOICE_MANAGEMENT_AUTOPAY)
                    ) {
                        val subscriptionId: String? = presenter.subscription.subscriptionId
                        // If the subscription id is null, the `return` below still runs, so
                        // neither the request nor the details fetch happens.
                        if (subscriptionId != null) {
                            // Any earlier pending request is disposed and the field is cleared
                            // before a new one starts. This keeps at most one request held in
                            // `pendingRequest`.
                            val pending: G8.b_2? = presenter.pendingRequest
                            if (pending != null) {
                                (pending as Disposable).dispose()
                            }
                            presenter.pendingRequest = null
                            // Loading is shown before subscribing, so the handlers attached below
                            // can respond to the outcome.
                            presenter.view().showLoading()
                            val request: F8.f_2<ReceiverOrder> = presenter.einvoiceService.observeBalance(subscriptionId)
                            // Results of `observeBalance` are delivered on the scheduler returned
                            // by `Schedulers.mainScheduler()`, before the presenter callbacks run.
                            val scheduler: Scheduler = Schedulers.mainScheduler()
                            val observed = request.observeOn(scheduler)
                            val onSubscribe = DispatchRunnable(6, presenter)
                            // The request is wrapped twice in `P8.t_2`. The first wrap takes
                            // `DispatchRunnable(6, presenter)` as its last argument. The second
                            // wrap takes `MultiHandler(13, presenter)` as its second argument.
                            // Both wraps pass `K8.a_2.d` in the remaining slots.
                            val subscribed = P8.t_2(
                                observed,
                                K8.a_2.d,
                                K8.a_2.d,
                                onSubscribe::run
                            )
                            val onSuccess = MultiHandler(13, presenter)
                            val peeked: P8.t_2<ReceiverOrder> = P8.t_2(
                                subscribed,
                                onSuccess,
                                K8.a_2.d,
                                Functions.EMPTY_ACTION
                            )
                            val resultConsumer = NoopResultConsumer
                            val onError = ConsentDispatcher(11, presenter)
                            // The final observer pairs `NoopResultConsumer` with
                            // `ConsentDispatcher(11, presenter)` as its second argument.
                            val observer = P8.b_2(
                                resultConsumer,
                                onError,
                                Functions.EMPTY_ACTION
                            )
                            peeked.subscribe(observer)
                            // The observer is stored only after subscribing, so a later
                            // confirmation can dispose this exact subscription through the check
                            // above.
                            presenter.pendingRequest = observer
                        }
                        // Returning here keeps the autopay path from also calling
                        // `fetchSubscriptionDetails()`.
                        return
                    }
                    presenter.fetchSubscriptionDetails()
                } else if (bundle.getBoolean("dialog_canceled")) {
                    // A cancel only records analytics. The presenter is not touched.
                    Analytics.trackInteraction(
                        "Subscribed-Detail-Delete-Cancel",
                        InteractionEvent.ComponentType.BUTTON, null
                    )
                }
            }

            5 -> {
                // Kind 5 expects `target` to be an `Array<ActionCallbacks>`. The match key comes
                // from the nested bundle stored under "dialog_callback_data".
                var callbacks: ActionCallbacks? = null
                // If the nested bundle or its "action_identifier" entry is missing, `identifier`
                // is null. It then matches the first candidate whose own `identifier` is also
                // null.
                val identifier: String? =
                    (BundleParcels.getParcelable(bundle, "dialog_callback_data", Bundle::class.java) as Bundle?)?.getString("action_identifier")
                // The loop stops at the first candidate with an equal identifier. With duplicate
                // identifiers, only the earliest one in the array is used.
                for (candidate: ActionCallbacks in target as Array<ActionCallbacks>) {
                    if (candidate.identifier == identifier) {
                        callbacks = candidate
                        break
                    }
                }
                // When no candidate matches, the result is dropped silently.
                if (callbacks != null) {
                    // The flags are tested in the order ok, canceled, neutral, and only the first
                    // true one runs its callback. For example, a bundle with both "dialog_ok" and
                    // "dialog_neutral" set invokes only `okCallback`.
                    if (bundle.getBoolean("dialog_ok", false)) {
                        callbacks!!.okCallback.invoke()
                    } else if (bundle.getBoolean("dialog_canceled", false)) {
                        callbacks!!.cancelCallback.invoke()
                    } else if (bundle.getBoolean("dialog_neutral", false)) {
                        callbacks!!.neutralCallback.invoke()
                    }
                }
            }

            // Kind 8 deletes the `Beneficiary` carried in the dialog's callback data, through the
            // presenter of the `app.beneficiary` details fragment.
            8 -> {
                if (bundle.getBoolean("dialog_ok", false)) {
                    val beneficiary = BundleParcels.getParcelable(
                        bundle,
                        "dialog_callback_data",
                        Beneficiary::class.java
                    ) as Beneficiary?
                    if (beneficiary != null) {
                        // If the parcel is missing, there is no tracking and no delete call, even
                        // though the dialog was confirmed.
                        Analytics.trackInteraction(
                            "Query-Delete-Beneficiary-Delete",
                            InteractionEvent.ComponentType.BUTTON, null
                        )
                        ((target as app.beneficiary.BeneficiaryDetailsFragment)
                            .presenter as BeneficiaryDetailPresenter).deleteBeneficiary(beneficiary)
                    }
                } else if (bundle.getBoolean("dialog_canceled", false)) {
                    Analytics.trackInteraction(
                        "Query-Delete-Beneficiary-Cancel",
                        InteractionEvent.ComponentType.BUTTON, null
                    )
                }
            }

            else -> {
                // Every kind other than 3, 4, 5 and 8 lands here. This includes 1 and 7, whose
                // targets are not beneficiary fragments, so for them the cast fails. The logic
                // mirrors kind 8 except that the host is the `app.payments.beneficiary` fragment.
                if (bundle.getBoolean("dialog_ok", false)) {
                    val beneficiary = BundleParcels.getParcelable(
                        bundle,
                        "dialog_callback_data",
                        Beneficiary::class.java
                    ) as Beneficiary?
                    if (beneficiary != null) {
                        Analytics.trackInteraction(
                            "Query-Delete-Beneficiary-Delete",
                            InteractionEvent.ComponentType.BUTTON, null
                        )
                        ((target as app.payments.beneficiary.BeneficiaryDetailsFragment)
                            .presenter as BeneficiaryDetailPresenter).deleteBeneficiary(beneficiary)
                    }
                } else if (bundle.getBoolean("dialog_canceled", false)) {
                    // A cancel is tracked with the same event name as kind 8, so the two hosts
                    // cannot be told apart in analytics.
                    Analytics.trackInteraction(
                        "Query-Delete-Beneficiary-Cancel",
                        InteractionEvent.ComponentType.BUTTON, null
                    )
                }
            }
        }
    }
}
