package app.directdebit4

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import app.agreement.Agreement
import app.agreement.CreditorDetails
import app.callbacks.MultiCallback
import app.cydalia.internal.ClickDispatcher
import app.directdebit.edit.AgreementEditPresenterImpl
import app.directdebit.edit.AgreementEditView
import app.dispatch4.CallbackAdapter
import app.fragment.BaseMvpFragment
import app.payments.accounts.Product
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.SnackbarBuilder
import directdebit.DirectDebitService
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.signing.SigningActivity
import nb.features.directdebit.R
import org.koin.android.ext.android.get
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Shows one direct debit agreement (the "agreement" argument, as DirectDebitAgreementActivity
 * puts it) with its creditor. Tapping the account opens the edit screen (ClickDispatcher kind 1),
 * whose "edit_request" result goes to MultiCallback kind 4; the delete button asks for
 * confirmation (ActionClickListener kind 0), whose answer goes to CallbackAdapter kind 2.
 */
class AgreementDetailFragment : BaseMvpFragment<AgreementEditView, AgreementEditPresenterImpl>(), AgreementEditView {
    /** The account the edit screen returned last. */
    var product: Product? = null
    var creditorNameView: NccDoubleTextItem? = null
    var accountView: NccDoubleTextItem? = null
    var agreementNumberView: NccDoubleTextItem? = null
    var deleteButton: NccButton? = null
    var waitAnimation: NccActivityIndicator? = null

    /** Registered while the fragment is constructed, as registerForActivityResult requires. */
    val signingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        hideLoading()
        if (result.resultCode != Activity.RESULT_OK) {
            showError(SigningActivity.getErrorCode(result.data))
        }
    }

    override fun createPresenter() = AgreementEditPresenterImpl(get<DirectDebitService>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_agreement_detail_fragment, container, false)
        // Each lookup first stores its id, so a failure reports the first missing view.
        var id = R.id.creditor_name_view
        creditorNameView = ViewBindings.findChildViewById(view, id)
        if (creditorNameView != null) {
            id = R.id.account_view
            accountView = ViewBindings.findChildViewById(view, id)
            if (accountView != null) {
                id = R.id.agreement_number_view
                agreementNumberView = ViewBindings.findChildViewById(view, id)
                if (agreementNumberView != null) {
                    id = R.id.direct_debit_delete_agreement_button
                    deleteButton = ViewBindings.findChildViewById(view, id)
                    if (deleteButton != null) {
                        id = R.id.direct_debit_delete_wait_animation
                        waitAnimation = ViewBindings.findChildViewById(view, id)
                        if (waitAnimation != null) {
                            return view
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountView!!.setOnClickListener(ClickDispatcher(1, this))
        deleteButton!!.setOnClickListener(ActionClickListener(0, this))
        parentFragmentManager.setFragmentResultListener("edit_request", viewLifecycleOwner) { key, bundle ->
            MultiCallback(4, this).onFragmentResult(bundle, key)
        }
        parentFragmentManager.setFragmentResultListener("NbDialog", viewLifecycleOwner) { key, bundle ->
            CallbackAdapter(2, this).onResult(bundle, key)
        }
        val agreement = requireNotNull(arguments?.let { BundleCompat.getParcelable(it, "agreement", Agreement::class.java) })
        presenter.showAgreement(agreement)
    }

    override fun onDestroyView() {
        creditorNameView = null
        accountView = null
        agreementNumberView = null
        deleteButton = null
        waitAnimation = null
        super.onDestroyView()
    }

    override fun showLoading() {
        waitAnimation?.setIndicatorVisible(true)
    }

    override fun hideLoading() {
        waitAnimation?.setIndicatorVisible(false)
    }

    override fun showAgreement(agreement: Agreement) {
        creditorNameView?.setPrimaryText(agreement.getSubtitle())
        accountView?.setPrimaryText(agreement.account?.displayAccountNumber)
        agreementNumberView?.setPrimaryText(agreement.getId())
    }

    override fun showCreditorDetails(details: CreditorDetails) {
        creditorNameView?.setPrimaryText(details.name)
        creditorNameView?.setSecondaryText(details.bgNumber)
    }

    override fun editAgreement(agreement: Agreement, details: CreditorDetails) {
        val fragment = EditAgreementFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("creditor_details", details)
            putParcelable("agreement", agreement)
            putParcelable("product", product)
        }
        FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, fragment)
    }

    override fun startSigning(signingOrderId: String) {
        showLoading()
        signingLauncher.launch(SigningActivity.createIntent(requireContext(), signingOrderId))
    }

    override fun showError(code: String?) {
        hideLoading()
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.reset()
        snackbarBuilder.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), code)
        snackbarBuilder.show()
    }
}
