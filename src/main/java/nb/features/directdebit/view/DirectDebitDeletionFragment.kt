/*
 * Deletes a direct debit payment, or the payment together with its agreement, with
 * DeletePaymentPresenter doing the work and calling back through DeletePaymentView. onViewCreated
 * binds both buttons and copies the required agreementId and paymentId arguments into the
 * presenter, throwing if either is absent. When the presenter calls back, the fragment posts 1 or
 * -1 under request_key_dd_delete to the parent fragment manager. It then navigates back and shows
 * a snackbar.
 */
package nb.features.directdebit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.actions3.DeletePaymentPresenter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.directdebit4.DeletePaymentView
import app.fragment.BaseMvpFragment
import clicks.bindClick
import app.mvp.Presenter
import app.ui.util.EventUtils
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import databinding.DirectDebitDeletionBinding
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.directdebit.R
import org.koin.android.ext.android.get

class DirectDebitDeletionFragment : BaseMvpFragment<DeletePaymentView, DeletePaymentPresenter>(), DeletePaymentView, ScreenInfo {

    private var binding: DirectDebitDeletionBinding? = null

    /**
     * Views are checked in order, with id tracking the current lookup so the exception names the
     * first missing view. The button container must exist but is not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_deletion_fragment, container, false)
        // Binds the inflated layout, remembering which view was missing
        var id = R.id.direct_debit_delete_agreement_button
        val deleteAgreementButton = ViewBindings.findChildViewById<NccButton>(view, id)
        if (deleteAgreementButton != null) {
            id = R.id.direct_debit_delete_payment_button
            val deletePaymentButton = ViewBindings.findChildViewById<NccButton>(view, id)
            if (deletePaymentButton != null) {
                id = R.id.direct_debit_delete_payment_button_container
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.direct_debit_delete_wait_animation
                    val waitAnimation = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
                    if (waitAnimation != null) {
                        binding = DirectDebitDeletionBinding(
                            view as RelativeLayout,
                            deleteAgreementButton,
                            deletePaymentButton,
                            waitAnimation
                        )
                        return requireBinding().root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Drops the binding so requireBinding fails once the view is gone.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = requireAppBarViewModel()
        appBar.setSubtitleIds(UiToolkitR.string.DirectDebit_DeletingPayment, 0)
        appBar.showActionsSecondary()
        appBar.showCloseButton()

        requireBinding().directDebitDeletePaymentButton.bindClick(::onDeletePaymentClicked)
        requireBinding().directDebitDeleteAgreementButton.bindClick(::onDeleteAgreementClicked)

        val deletePresenter = presenter as DeletePaymentPresenter
        val args = arguments
        // Missing arguments or a missing agreementId fall through to the AgreementId exception. A
        // present agreementId without paymentId throws for PaymentId instead, after agreementId
        // has already been stored.
        if (args != null) {
            val agreementId = args.getString("agreementId")
            if (agreementId != null) {
                deletePresenter.agreementId = agreementId
                deletePresenter.paymentId = args.getString("paymentId")
                    ?: throw IllegalArgumentException("PaymentId is required")
                return
            }
        }
        throw IllegalArgumentException("AgreementId is required")
    }

    private fun onDeletePaymentClicked() {
        Analytics.trackEvent("direct-debit-delete-payment", InteractionEvent.ComponentType.BUTTON, null)
        (presenter as DeletePaymentPresenter).deletePayment()
    }

    /**
     * Calls the same deletePayment as the payment button but sets inProgress first; within this
     * fragment that flag is the only difference between the two actions.
     */
    private fun onDeleteAgreementClicked() {
        Analytics.trackEvent("direct-debit-delete-agreement", InteractionEvent.ComponentType.BUTTON, null)
        (presenter as DeletePaymentPresenter).apply {
            inProgress = true
            deletePayment()
        }
    }

    private fun requireBinding(): DirectDebitDeletionBinding {
        return requireNotNull(binding)
    }

    /**
     * Resets the builder before setting a message taken from the string resource.
     */
    override fun showCode(message: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.reset()
        snackbar.message = getString(message)
        snackbar.show()
    }

    /**
     * Sets the result before navigating back, so the parent's listener receives 1, and then shows
     * the message snackbar.
     */
    override fun showIdentifier(message: Int) {
        val result = bundleOf("result_key_dd_delete" to 1)
        parentFragmentManager.setFragmentResult("request_key_dd_delete", result)
        EventUtils.navigateBack(this)
        showCode(message)
    }

    /**
     * Follows the same flow as showIdentifier but posts -1 and passes count to setText, the
     * overload used elsewhere with string resources.
     */
    override fun showCount(count: Int) {
        val result = bundleOf("result_key_dd_delete" to -1)
        parentFragmentManager.setFragmentResult("request_key_dd_delete", result)
        EventUtils.navigateBack(this)
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setText(count)
        snackbar.show()
    }

    override fun showLoading() {
        requireBinding().directDebitDeleteWaitAnimation.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val waitAnimation = requireBinding().directDebitDeleteWaitAnimation
        waitAnimation.visibility = View.GONE
    }

    /**
     * The three dependencies are resolved through Koin's get.
     */
    override fun createPresenter(): DeletePaymentPresenter {
        return DeletePaymentPresenter(get(), get(), get())
    }

    /**
     * Analytics screen path for deletion; getText2 and getUrl report nothing.
     */
    override fun getCategory(): String {
        return "/payments/payment-details/direct-debit-payment-deletion"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

}
