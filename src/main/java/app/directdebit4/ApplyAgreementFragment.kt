package app.directdebit4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.os.BundleCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import app.actions3.DirectDebitPresenter
import app.agreement.CreditorDetails
import app.fragment.BaseMvpFragment
import app.payments.accounts.Product
import app.product.ProductService
import app.ui.util.ErrorMessages
import app.ui6.FragmentType
import app.ui6.SimpleTextWatcher
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import directdebit.DirectDebitService
import nb.common.config.AppVariant
import nb.features.directdebit.R
import org.koin.android.ext.android.get
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Screen that applies for a direct debit agreement with the creditor in the arguments
 * ("creditor_details", as EditAgreementFragment reads it). The apply button is enabled only
 * while the terms are accepted and, when the creditor asks for special info, the reference field
 * is filled in.
 */
class ApplyAgreementFragment : BaseMvpFragment<ApplyAgreementView, DirectDebitPresenter>(), ApplyAgreementView {
    var creditorNameView: NccDoubleTextItem? = null
    var customerReferenceView: NccInputField? = null
    var accountView: NccDoubleTextItem? = null
    var termsAccept: CheckBox? = null
    var applyButton: NccButton? = null
    var waitAnimation: NccActivityIndicator? = null

    /**
     * A failed or cancelled signing shows its error (the signing screen's "error_code", else
     * error_default); the wait indicator goes either way.
     */
    val signingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        waitAnimation?.setIndicatorVisible(false)
        if (result.resultCode != Activity.RESULT_OK) {
            showError(result.data?.getStringExtra("error_code") ?: "error_default")
        }
    }

    override fun createPresenter() = DirectDebitPresenter(
        get<AppVariant>(),
        get<DirectDebitService>(),
        get<ProductService>()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_apply_agreement_fragment, container, false)
        // Each lookup first stores its id, so a failure reports the first missing view.
        var id = R.id.creditor_name_view
        creditorNameView = ViewBindings.findChildViewById(view, id)
        if (creditorNameView != null) {
            id = R.id.customer_reference_view
            customerReferenceView = ViewBindings.findChildViewById(view, id)
            if (customerReferenceView != null) {
                id = R.id.account_view
                accountView = ViewBindings.findChildViewById(view, id)
                if (accountView != null) {
                    id = R.id.terms_accept
                    termsAccept = ViewBindings.findChildViewById(view, id)
                    if (termsAccept != null) {
                        id = R.id.apply_button
                        applyButton = ViewBindings.findChildViewById(view, id)
                        if (applyButton != null) {
                            id = R.id.wait_animation
                            waitAnimation = ViewBindings.findChildViewById(view, id)
                            if (waitAnimation != null) {
                                return view
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        termsAccept!!.setOnCheckedChangeListener(TermsCheckListener(this))
        customerReferenceView!!.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                validateInput()
            }
        })
        val details = arguments?.let { BundleCompat.getParcelable(it, "creditor_details", CreditorDetails::class.java) }
        if (details != null) {
            presenter.details = details
            presenter.showDetails(details)
        }
        validateInput()
    }

    override fun onDestroyView() {
        creditorNameView = null
        customerReferenceView = null
        accountView = null
        termsAccept = null
        applyButton = null
        waitAnimation = null
        super.onDestroyView()
    }

    /** Enables the apply button once the terms are accepted and a required reference is given. */
    fun validateInput() {
        val referenceNeeded = presenter.details?.withSpecialInfo == true
        val referenceGiven = customerReferenceView?.getTextString().orEmpty().isNotBlank()
        applyButton?.isEnabled = termsAccept?.isChecked == true && (!referenceNeeded || referenceGiven)
    }

    override fun showCreditorDetails(details: CreditorDetails) {
        creditorNameView?.setPrimaryText(details.name)
        creditorNameView?.setSecondaryText(details.bgNumber)
    }

    override fun showFieldLabel(label: String) {
        customerReferenceView?.setHintText(label)
    }

    override fun showAccount(account: Product) {
        accountView?.setPrimaryText(account.getSummary(requireContext()))
        accountView?.setSecondaryText(account.rawNumber)
    }

    override fun showLoading() {
        waitAnimation?.setIndicatorVisible(true)
    }

    override fun openSigning(signingOrderId: String) {
        showLoading()
        // The signing screen is looked up through the screen registry, as SigningActivity's own
        // intent builder makes it: no animation, the order under "signable".
        val intent = Intent(requireContext(), FragmentType.SIGNING_ACTIVITY.activityClass())
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtra("signable", signingOrderId)
        signingLauncher.launch(intent)
    }

    override fun showError(code: String?) {
        waitAnimation?.setIndicatorVisible(false)
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.reset()
        snackbarBuilder.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), code)
        snackbarBuilder.show()
    }
}
