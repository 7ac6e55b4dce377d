/*
 * One activity-result callback serves three screens, chosen by the kind given at construction.
 * Kind 0 handles the auto-payment details fragment, kind 1 the PDF viewer, and any other value the
 * consent fragment. The target is cast to the type for its kind, so a mismatched pair throws
 * ClassCastException when the result arrives. For kind 0, a successful result with an order
 * reference and code updates the subscription record through the presenter's service. Any other
 * result reloads account products.
 */
package app.einvoice4

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.actions4.PaymentDialogAction
import app.einvoice.subscription.ServiceCallErrorHandler
import app.einvoice.subscription.SubscriptionSetupPresenter
import app.identity.CodeValue
import app.identity.Subscription
import app.ui.util.EventUtils
import base.BaseFragment
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.tink_common.enrol.view.TinkConsentFragment
import scheduler.Schedulers

public class ResultHandler(
    private val kind: Int,
    private val target: Fragment,
)
    : ActivityResultCallback<ActivityResult> {

        public override fun onActivityResult(result: ActivityResult) {
            when (kind) {
            0 -> {
                    val fragment = target as AutoPaymentDetailsFragment
                    val resultCode: Int = result.resultCode
                    // -1 is Activity.RESULT_OK. A missing intent, extra or subscription id returns
                    // quietly, before any loading indicator is shown.
                    if (resultCode == -1) {
                        val data: Intent? = result.data
                        if (data == null) return
                        val stringExtra: String? = data.getStringExtra("order_reference")
                        val stringExtra2: String? = data.getStringExtra("code")
                        if ((stringExtra == null) || (stringExtra2 == null)) return
                        val presenter: SubscriptionSetupPresenter = (fragment.presenter as
                                SubscriptionSetupPresenter)
                        val subscription: Subscription = presenter.subscription
                        val subscriptionId: String? = subscription.subscriptionId
                        if (subscriptionId == null) return
                        val codeValue: CodeValue = CodeValue(stringExtra2)
                        // Loading is shown before the request starts. onSubscriptionDeleted runs
                        // on success, and failures go to ServiceCallErrorHandler for the same
                        // presenter.
                        presenter.getView().showLoading()
                        presenter.einvoiceService.updateRecord(subscriptionId, stringExtra, codeValue)
                                .observeOn(Schedulers.mainScheduler()).subscribe({
                presenter.getView().onSubscriptionDeleted()
            }, ServiceCallErrorHandler(presenter))
                    } else {
                        val binding: Any = fragment.presenter
                        val presenter: SubscriptionSetupPresenter = (binding as
                                SubscriptionSetupPresenter)
                        presenter.loadAccountProducts()
                    }
                }
            // Back from the external PDF viewer: the viewer screen (only a progress indicator) closes.
            1 -> (target as PdfViewerFragment).parentFragmentManager.popBackStack()
            else -> {
                    val fragment = target as TinkConsentFragment
                    val resultCode: Int = result.resultCode
                    // Result code 4 shows the products-removed dialog through
                    // EventUtils.runOnResume, and code 5 shows a general error. All other codes
                    // are ignored.
                    if (resultCode != 4) {
                        if (resultCode == 5) {
                            fragment.showGeneralError()
                        }
                    } else {
                        val string: String =
                                fragment.requireContext().getString(R.string.PFM_HH_CFMNote_ProductsRemoved)
                        EventUtils.runOnResume(fragment,
                                PaymentDialogAction(3, string, fragment))
                    }
                }
            }
        }
}
