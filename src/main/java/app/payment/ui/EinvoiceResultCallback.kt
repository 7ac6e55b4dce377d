/*
 * Handles activity results by kind: 0 for the own-transfer form's currency choice, 1 for e-invoice
 * subscription adds, and any other value to refresh insights after an OK result. The owner is cast
 * to the fragment type that kind expects, so a mismatch throws ClassCastException.
 */
package app.payment.ui

import android.app.Activity
import app.einvoice.subscription.OrderedSubscriptionsPresenter
import app.einvoice4.SubscriptionsFragment
import app.fragment.BaseMvpFragment
import app.insights.InsightsPresenter
import app.payment.form.OwnTransferPresenter
import app.ui.util.EventUtils
import bundles.DialogBundles
import com.cydalia.ncc.NccFullScreenIconDialog
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.einvoicemanagement.view.EinvoiceFragment
import nb.features.pfm.insights.view.InsightsFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class EinvoiceResultCallback(val owner: BaseMvpFragment<*, *>, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = owner as OwnTransferFragment
                // The screen event is sent before the result is checked, so it fires even when no
                // currency comes back.
                EventUtils.sendEventWithDefaults(
                    fragment, "/payments/own-transfer-form"
                )
                // getStringExtra returns null when the key is absent, so the let block is skipped
                // and the form stays unchanged.
                result.data?.getStringExtra("EXTRA_CURRENCY")?.let {
                    fragment.showPayee(it)
                    (fragment.presenter as OwnTransferPresenter).also { presenter ->
                        presenter.transfer.currency = it
                        presenter.updateExchangeRate()
                    }
                }
            }

            1 -> {
                val resultCode = result.resultCode
                val fragment = owner as EinvoiceFragment
                val data = result.data
                // Nothing happens unless the result carries the "einvoice_add_response" extra,
                // whatever the result code. Codes other than the two handled below are ignored.
                if (data != null && data.hasExtra("einvoice_add_response")) {
                    if (resultCode == 6523) {
                        // hasExtra only proves the key exists, so a null or non-string value makes
                        // requireNotNull throw.
                        val message = requireNotNull(data.getStringExtra("einvoice_add_response"))
                        val info = UiToolkitResources.drawable.uitk_ok
                        val dialog = NccFullScreenIconDialog()
                        val bundle = DialogBundles.create("dialog_icon", "dialog_text", message, info)
                        bundle.putString("confirmation_dialog_request_key", null)
                        dialog.arguments = bundle
                        dialog.show(fragment.parentFragmentManager, "EinvoiceSubscriptionAddDialog")
                    } else if (resultCode == 8711) {
                        // Only the first SubscriptionsFragment among the child fragments is
                        // refreshed. If there is none, the result is dropped.
                        fragment.childFragmentManager.fragments.filterIsInstance<SubscriptionsFragment>()
                            .firstOrNull()?.let {
                                val orderedPresenter = it.presenter as OrderedSubscriptionsPresenter
                                // The flag is set before updateCounter, which receives it as its
                                // third argument, and before loadOrderedSubscriptions reloads the
                                // list.
                                orderedPresenter.subscriptionsLoaded = true
                                orderedPresenter.getView().updateCounter(
                                    R.string.Einvoice_External_Completed_Info_Title,
                                    R.string.Einvoice_External_Completed_Info_Text,
                                    orderedPresenter.subscriptionsLoaded,
                                )
                                orderedPresenter.loadOrderedSubscriptions()
                            }
                    }
                }
            }

            else -> {
                // Only an OK result triggers the pull-to-refresh reload.
                if (result.resultCode == Activity.RESULT_OK) {
                    (owner as InsightsFragment).presenter.let {
                        (it as InsightsPresenter).onPullToRefresh()
                    }
                }
            }
        }
    }
}
