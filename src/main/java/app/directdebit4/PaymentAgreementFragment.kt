package app.directdebit4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import app.actions3.CreditorPresenter
import app.directdebit2.DirectDebitAgreement
import app.fragment.BaseMvpFragment
import app.transactions3.ButtonClickListener
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.SnackbarBuilder
import directdebit.DirectDebitService
import nb.features.directdebit.R
import org.koin.android.ext.android.get
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Shows one direct debit agreement (the "agreement" argument, as DirectDebitAgreementActivity
 * puts it) with its creditor and paying account. The delete button asks for confirmation
 * (ButtonClickListener kind 2) before the presenter deletes the agreement.
 */
class PaymentAgreementFragment : BaseMvpFragment<AgreementOverviewView, CreditorPresenter>(), AgreementOverviewView {
    var creditorNameView: NccDoubleTextItem? = null
    var accountView: NccDoubleTextItem? = null
    var deleteButton: NccButton? = null
    var waitAnimation: NccActivityIndicator? = null

    override fun createPresenter() = CreditorPresenter(get<DirectDebitService>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_agreement_fragment, container, false)
        // Each lookup first stores its id, so a failure reports the first missing view.
        var id = R.id.creditor_name_view
        creditorNameView = ViewBindings.findChildViewById(view, id)
        if (creditorNameView != null) {
            id = R.id.account_view
            accountView = ViewBindings.findChildViewById(view, id)
            if (accountView != null) {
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val agreement = requireNotNull(arguments?.let { BundleCompat.getParcelable(it, "agreement", DirectDebitAgreement::class.java) })
        presenter.creditor = agreement
        creditorNameView!!.setPrimaryText(agreement.creditorName)
        accountView!!.setPrimaryText(agreement.fromAccount.displayAccountNumber)
        deleteButton!!.setOnClickListener(ButtonClickListener(2, this))
    }

    override fun onDestroyView() {
        creditorNameView = null
        accountView = null
        deleteButton = null
        waitAnimation = null
        super.onDestroyView()
    }

    override fun showLoading() {
        waitAnimation?.setIndicatorVisible(true)
    }

    override fun stopLoading() {
        waitAnimation?.setIndicatorVisible(false)
    }

    override fun showError(code: String?) {
        stopLoading()
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.reset()
        snackbarBuilder.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), code)
        snackbarBuilder.show()
    }

    override fun showAgreement(agreementId: String) {
        val requireActivity = requireActivity()
        // -1 is Activity.RESULT_OK; DirectDebitAgreementListFragment reloads on any result.
        requireActivity.setResult(-1)
        requireActivity.finish()
    }
}
