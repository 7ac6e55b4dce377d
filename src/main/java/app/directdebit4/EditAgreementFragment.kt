/*
 * Changes the paying account of an existing direct debit agreement. onViewCreated hands the
 * creditor details, agreement and product from the arguments to DirectDebitSetupPresenter and asks
 * it to load the account products. The presenter then calls back through DirectDebitView, which
 * sets the LCE state, fills the account picker, enables confirmation and launches the signing
 * activity with an order ID. When done, the chosen account is posted to the parent fragment
 * manager under "edit_request" and the fragment navigates back. The binding lives between
 * onCreateView and onDestroyView, and the product is also kept in the instance state.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.directdebit4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import app.actions.DispatchingFunction0
import app.actions3.DirectDebitSetupPresenter
import app.agreement.AgreementProposal
import app.agreement.Agreement
import app.agreement.CreditorDetails
import app.analytics2.ScreenInfo
import app.fragment.BaseMvpFragment
import androidx.activity.addCallback
import app.ui.util.EventUtils
import app.cydalia.internal.ActionHandler
import app.cydalia.internal.SupportActivityResultHandler
import app.payments.accounts.Product
import app.product.ProductService
import app.products.ProductDisplay
import app.ui.ActivityResultHandler
import app.ui.callbacks.ClickActions
import app.ui6.onClick
import app.user2.UserRepository
import com.cydalia.ncc.NccButton
import databinding.EditAgreementBinding
import directdebit.DirectDebitService
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as ToolkitR
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.authentication.signing.SigningActivity
import nb.features.directdebit.R
import nb.features.products_common.payment.view.BalanceAccountPicker
import org.koin.android.ext.android.getKoinScope

class EditAgreementFragment : BaseMvpFragment<DirectDebitView, DirectDebitSetupPresenter>(), DirectDebitView, ScreenInfo {

    var product : Product? = null
    var binding : EditAgreementBinding? = null
    /**
     * Resolved once when the fragment object is constructed. showAccount passes it when formatting
     * the account's detail lines.
     */
    val config = getKoinScope().get<AppVariant>()

    override fun getCategory(): String {
        return "/direct-debit-management/edit-agreement"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    override fun createPresenter(): DirectDebitSetupPresenter {
        val service = getKoinScope().get<DirectDebitService>()
        val productService = getKoinScope().get<ProductService>()
        val userRepository = getKoinScope().get<UserRepository>()
        return DirectDebitSetupPresenter(service, productService, userRepository)
    }

    /**
     * Binds by hand. The root LceContainerLayout serves as both root and layout in the binding,
     * and viewId names the first missing child in the exception.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_edit_agreement_fragment, container, false)
        val layout = view as LceContainerLayout
        var viewId = R.id.confirm_button
        val button = ViewBindings.findChildViewById<NccButton>(view, viewId)
        if (button != null) {
            viewId = R.id.from_account_picker
            val picker = ViewBindings.findChildViewById<BalanceAccountPicker>(view, viewId)
            if (picker != null) {
                binding = EditAgreementBinding(layout, layout, button, picker)
                return requireBinding().root
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            product = savedInstanceState.getParcelable(SAVE_PRODUCT)
        }

        // Wires the confirm button and sets the app bar to a back button with the "Edit" subtitle.
        requireBinding().confirmButton.onClick(DispatchingFunction0(6, this))
        appBarViewModel.showBackButton()
        appBarViewModel.setSubtitleIds(ToolkitR.string.G_Edit, 0)
        val args = arguments
        if (args != null) {
            // Both values are mandatory, so requireNotNull throws if either key is missing.
            // Missing arguments as a whole lead instead to the error state via onCancel.
            val creditorDetails = requireNotNull(args.getParcelable<CreditorDetails>("creditor_details"))
            val agreement = requireNotNull(args.getParcelable<Agreement>("agreement"))
            product = args.getParcelable("product")
            val setupPresenter = presenter as DirectDebitSetupPresenter
            setupPresenter.creditor = creditorDetails
            setupPresenter.agreement = agreement
            // An account already chosen in the presenter wins over the passed one
            if (setupPresenter.pendingAccount == null) {
                setupPresenter.pendingAccount = product
            }
            // Runs last, after the presenter has its creditor, agreement and account.
            setupPresenter.loadAccountProducts()
        } else {
            onCancel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SAVE_PRODUCT, product)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun requireBinding(): EditAgreementBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * A presenter callback that only switches the layout to its error state. It also handles the
     * case of no arguments.
     */
    override fun onCancel() {
        requireBinding().layout.setState(ViewState.ERROR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { ActionHandler(2, this@EditAgreementFragment).invoke(this) }
    }

    override fun onRetry() {
        requireBinding().layout.setState(ViewState.LOADING)
    }

    /**
     * The flag goes straight to the confirm button: true enables it and false disables it.
     */
    override fun showLoading(isLoading: Boolean) {
        requireBinding().confirmButton.setEnabled(isLoading)
    }

    /**
     * Fills the picker from the account. The first detail line becomes the value description, and
     * a second line is shown only when there are exactly two. For example, one line or three lines
     * both leave the secondary description empty.
     */
    override fun showAccount(account: Product) {
        product = account
        val accountDetails = ProductDisplay.getDetailLines(requireContext(), config, account, true)
        val input = requireBinding().picker
        input.setSecondaryLabel(account.getSummary(requireActivity()).orEmpty())
        input.setTertiaryLabel(account.rawNumber)
        if (accountDetails.size > 0) {
            input.setValueDescription(accountDetails[0].toString())
        } else {
            input.setValueDescription("")
        }
        if (accountDetails.size == 2) {
            input.setSecondaryValueDescription(accountDetails[1].toString())
        } else {
            input.setSecondaryValueDescription("")
        }
        val setupPresenter = presenter as DirectDebitSetupPresenter
        val pendingAccount = setupPresenter.pendingAccount
        // Confirmation is possible only when a pending account exists and differs from the
        // presenter's fromAccount. Picking the current account again therefore disables the
        // button.
        setupPresenter.view().showLoading(pendingAccount != null && pendingAccount != setupPresenter.fromAccount)
    }

    /**
     * Shows content, sets the picker's labels and click action, and moves focus to the root view.
     */
    override fun onSubmit() {
        requireBinding().layout.setState(ViewState.CONTENT)
        val input = requireBinding().picker
        input.setPrimaryLabel(getString(ToolkitR.string.Payments_Household_FromAccount))
        input.setSecondaryLabel(getString(ToolkitR.string.Payment_ChooseAccount_Label))
        input.setSecondaryLabelHint(getString(ToolkitR.string.Payments_Household_FromAccount))
        input.onClick(ClickActions(5, this))
        if (getView() != null) {
            getView()!!.requestFocus()
        }
    }

    /**
     * Registered during construction, as the AndroidX result API requires.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    /**
     * Hands the account to whoever listens for "edit_request" on the parent fragment manager,
     * under the key "product", then leaves the page.
     */
    override fun showInvoice(account: Product) {
        val result = Bundle()
        result.putParcelable("product", account)
        parentFragmentManager.setFragmentResult("edit_request", result)
        EventUtils.navigateBack(this)
    }

    /**
     * The change is signed and saved: the chosen account goes back to the agreement page as in
     * [showInvoice], or, with no account chosen, the page is simply left.
     */
    override fun onSignReviewCompleted(proposal: AgreementProposal) {
        val account = (presenter as DirectDebitSetupPresenter).selectedAccount
        if (account != null) {
            showInvoice(account)
        } else {
            EventUtils.navigateBack(this)
        }
    }

    /**
     * Receives the result of the signing activity that showError launches.
     */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SupportActivityResultHandler(this, 1))

    /**
     * Starts the signing activity for the given order ID.
     */
    override fun showError(orderId: String) {
        val intent = SigningActivity.createIntent(getContext(), orderId)
        signingLauncher.launch(intent)
    }

    private companion object {
        /**
         * Key for the product in the instance state.
         */
        private const val SAVE_PRODUCT = "product"
    }
}
