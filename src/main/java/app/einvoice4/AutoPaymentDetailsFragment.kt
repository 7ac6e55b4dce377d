/*
 * Shows an e-invoice subscription's auto-payment details and starts editing, removal and signing
 * from them. onViewCreated takes the subscription from saved state if there is one, otherwise from
 * the arguments, gives it to the presenter and has it load account products. The presenter then
 * drives the screen through the view methods below. The binding is built by hand in onCreateView
 * and cleared in onDestroyView, so the show methods throw IllegalStateException when no view
 * exists. Signing results come back through an activity result launcher.
 */
package app.einvoice4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.actions.TaskRunner
import app.agreements.ActionHandler
import accountformat.AccountNumberFormatter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.data.finance.FinanceRepository
import app.dispatch3.AirshipEventListener
import app.einvoice.subscription.SubscriptionSetupPresenter
import app.factories.NumberFormats
import app.fragment.HeaderOverlapFragment
import app.identity.Subscription
import app.loan.invoice.AccountType
import app.payments.accounts.Product
import app.product.ProductService
import app.ui.einvoice.AutoPaymentBinding
import app.ui.util.runOnResume
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.signing.SigningActivity
import nb.features.einvoicemanagement.R as EinvoiceManagementR
import nb.features.products_common.R as ProductsCommonR
import org.koin.android.ext.android.get
import java.time.LocalDate

/** Fragment showing the auto-payment details of an EInvoice subscription. */
class AutoPaymentDetailsFragment : HeaderOverlapFragment<AutoPaymentDetailsView, SubscriptionSetupPresenter>(), AutoPaymentDetailsView, ScreenInfo {

    /**
     * Screen category reported through ScreenInfo; the text and URL parts stay null.
     */
    override fun getCategory(): String = "/einvoice-management/automatic-payments-details"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    /**
     * Read by country code in showSubscription to pick the account formatting; codes other than 1
     * and 3 throw there.
     */
    private val variant: AppVariant = get()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: AutoPaymentBinding? = null
    /**
     * Restored in onViewCreated and written in onSaveInstanceState; when set, it takes precedence
     * over the subscription in the arguments.
     */
    var updatedSubscription: Subscription? = null

    /**
     * Registered as a property initializer because AndroidX requires activity result launchers to
     * be registered before the fragment is started.
     */
    private val signingLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            showError()
        } else {
            // A RESULT_OK result without a data intent leaves the view state unchanged.
            result.data?.let(::onReturnFromSigning)
        }
    }

    private fun onReturnFromSigning(data: Intent) {
        // Success and cancel both return to the content state, and only a failure shows the error
        // state. A missing or unknown extra changes nothing.
        when (data.getStringExtra(SigningActivity.EXTRA_AUTOTYPE)) {
            SigningActivity.AUTOTYPE_SUCCESS -> binding?.container?.setViewState(LceContainerLayout.ViewState.CONTENT)
            SigningActivity.AUTOTYPE_CANCEL -> binding?.container?.setViewState(LceContainerLayout.ViewState.CONTENT)
            SigningActivity.AUTOTYPE_FAIL -> showError()
            else -> {
                /* No action */
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading saved state first lets an updated subscription from before a recreation win over
        // the original argument.
        if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, KEY_UPDATED_SUBSCRIPTION, Subscription::class.java)
                ?.let { updatedSubscription = it }
        }
        val original = arguments?.let { BundleCompat.getParcelable(it, KEY_SUBSCRIPTION, Subscription::class.java) }

        // Inject subscription
        (presenter as SubscriptionSetupPresenter).apply {
            val selected = updatedSubscription ?: original
            // Throws when neither source gives a subscription with auto-payment info, so the
            // screen cannot open without it.
            if (selected == null || selected.autoPaymentInfo == null) {
                throw IllegalArgumentException("Missing mandatory autopayment info")
            }
            subscription = selected
            account = selected.autoPaymentInfo
            // Called only after subscription and account have both been assigned on the presenter.
            loadAccountProducts()
        }

        // Set header
        val context = requireContext()
        val collapsingContainer = NccTopHeaderButtonContainer(context).apply {
            collapsing = true
            setImageSource(ProductsCommonR.drawable.thc_payments)
            title = this.resources.getString(R.string.Einvoice_Automated_Payments_Title)
            // Indices 0 and 1 are the same ones setButtonsEnabled toggles.
            setButton(
                0, R.drawable.edit, R.string.G_Edit,
                DebouncedClickListener { ActionHandler(7, this@AutoPaymentDetailsFragment)() }
            )
            setButton(
                1, R.drawable.delete, R.string.G_Remove,
                DebouncedClickListener { TaskRunner(10, this@AutoPaymentDetailsFragment)() }
            )
        }
        setHeaderContainer(collapsingContainer, true)

        // Register listeners
        parentFragmentManager.setFragmentResultListener("autopayment_edit", this, AirshipEventListener(5, this))

        val owner = requireActivity()
        AppBarViewModel.showBackButton(owner)
    }

    /**
     * Both dependencies are resolved through Koin's get.
     */
    override fun createPresenter(): SubscriptionSetupPresenter {
        return SubscriptionSetupPresenter(
            get<FinanceRepository>(),
            get<ProductService>(),
        )
    }

    /** Handle state of edit and remove buttons */
    override fun setButtonsEnabled(enabled: Boolean) {
        (overlapHelper.header as? NccTopHeaderButtonContainer)?.let { header ->
            header.getButton(0)?.isEnabled = enabled
            // The safe calls skip a missing button, or a header that is not a button container,
            // without affecting the other call.
            header.getButton(1)?.isEnabled = enabled
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(EinvoiceManagementR.layout.einvoice_autopayment_fragment, container, false)
        // The required children are looked up one at a time, and id always holds the one being
        // sought, so a failed lookup reports the missing view's resource name below.
        var id = EinvoiceManagementR.id.account_selection
        val accountSelection = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
        if (accountSelection != null) {
            id = EinvoiceManagementR.id.amount_selection
            val amountSelection = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
            if (amountSelection != null) {
                id = EinvoiceManagementR.id.einvoice_autopayment_container
                val lceContainer = ViewBindings.findChildViewById<LceContainerLayout>(view, id)
                if (lceContainer != null) {
                    id = EinvoiceManagementR.id.einvoice_invoice_type
                    val invoiceType = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
                    if (invoiceType != null) {
                        id = EinvoiceManagementR.id.einvoice_invoicer_name
                        val invoicerName = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
                        if (invoicerName != null) {
                            id = EinvoiceManagementR.id.validity_selection
                            val validitySelection = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
                            if (validitySelection != null) {
                                // A layout whose root is not a NestedScrollView throws
                                // ClassCastException here.
                                val rootView = view as NestedScrollView
                                binding = AutoPaymentBinding(
                                    rootView = rootView,
                                    accountSelection = accountSelection,
                                    amountSelection = amountSelection,
                                    container = lceContainer,
                                    invoiceType = invoiceType,
                                    invoicerName = invoicerName,
                                    validitySelection = validitySelection,
                                )
                                return rootView
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before the super call so no reference to the destroyed views remains; later show
        // calls then throw.
        binding = null
        super.onDestroyView()
    }

    override fun showLoading() {
        // Throws when called while there is no view, for example after onDestroyView.
        val binders = binding ?: throw IllegalStateException()
        binders.container.setViewState(LceContainerLayout.ViewState.LOADING)
    }

    override fun showError() {
        val binders = binding ?: throw IllegalStateException()
        binders.container.setViewState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showSubscription(subscription: Subscription, product: Product?) {
        val binders = binding ?: throw IllegalStateException()
        binders.container.setViewState(LceContainerLayout.ViewState.CONTENT)

        // The invoicer name and invoice type rows are made visible only when their value is
        // non-null; a null leaves the row's visibility as it was.
        subscription.userId?.let { userId ->
            binders.invoicerName.setVisibility(View.VISIBLE)
            binders.invoicerName.setPrimaryText(userId)
        }

        subscription.authToken?.let { authToken ->
            binders.invoiceType.setVisibility(View.VISIBLE)
            binders.invoiceType.setPrimaryText(authToken)
        }

        subscription.autoPaymentInfo?.let { autoPaymentInfo ->
            val context = requireContext()

            // Payment info
            val credited = autoPaymentInfo.debitAccount.let { account ->
                when (variant.countryCode()) {
                    1 -> product?.getSummary(context) ?: AccountNumberFormatter.formatByType(AccountType.IBAN, account)
                    3 -> product?.getSummary(context) ?: AccountNumberFormatter.formatForVariant(account.replace(" ", ""), variant)

                    else -> throw IllegalArgumentException("Unsupported country")
                }
            }
            binders.accountSelection.setPrimaryText(credited)
            // The formatted account goes into the info text only when a product exists. Without a
            // product the when yields null, and the info text is set to null.
            when (variant.countryCode()) {
                1 -> product?.let { AccountNumberFormatter.formatByType(AccountType.IBAN, autoPaymentInfo.debitAccount) }
                3 -> product?.let { AccountNumberFormatter.formatForVariant(autoPaymentInfo.debitAccount.replace(" ", ""), variant) }
                else -> throw IllegalArgumentException("Unsupported country")
            }.let { detail -> binders.accountSelection.setInfoText(detail) }

            // Amount limit
            binders.amountSelection.setPrimaryText(
                autoPaymentInfo.amountLimit?.let { amount ->
                    "%s %s".format(
                        context.getString(R.string.Einvoices_OrderedEinvoices_Limit),
                        NumberFormats.formatWithUnit(0, product?.balanceText, amount)
                    )
                } ?: context.getString(R.string.Einvoices_OrderedEinvoices_NoLimit)
            )

            // Validity
            binders.validitySelection.setPrimaryText(
                autoPaymentInfo.expireDate?.let { expireDate ->
                    if (LocalDate.now().isAfter(expireDate)) {
                        // Expired only when today is after the expire date; an expire date equal
                        // to today still shows "until" with the date.
                        context.getString(R.string.NDW_Einvoice_Autopayment_Expired)
                    } else {
                        "%s %s".format(
                            context.getString(R.string.Einvoice_Automated_Payments_Until_DueDate),
                            DateFormatter.getInstance().format(expireDate)
                        )
                    }
                } ?: context.getString(R.string.Einvoice_Automated_Payments_Until_FurtherNotice)
            )
        }
    }

    /**
     * Tracks the deletion, queues a confirmation snackbar and leaves the screen.
     */
    override fun onSubscriptionDeleted() {
        Analytics.tracker.trackInteraction("successfully-deleted", InteractionEvent.ComponentType.OTHER, null)
        getString(R.string.Einvoice_Automatic_Payment_Cancel_Confirmation).let { message ->
            if (activity != null) {
                // Deferred until the fragment is resumed, and skipped when there is no activity.
                runOnResume { showSnackBar(message) }
            }
        }
        // Pops only when the fragment is not already being removed.
        if (!isRemoving) {
            parentFragmentManager.popBackStack()
        }
    }

    private fun showSnackBar(message: String) {
        SnackbarBuilder(view, 0).apply {
            setMessage(message)
            show()
        }
    }

    /** Open editor for changing the auto-payment information for this subscription. */
    override fun openEditor(subscription: Subscription, account: Product?) {
        // Without a product the editor is not opened, and a general error snackbar is shown
        // instead.
        if (account == null) {
            SnackbarBuilder(view, 0).apply {
                setErrorStyle()
                setMessage(R.string.error_general)
                show()
            }
            return
        }

        // The subscription is stored under the same key this fragment reads, together with the
        // analytics path for the edit screen.
        val fragment = AutopaymentUpdateFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_SUBSCRIPTION, subscription)
                putString("einvoice_autopayment_analytics", "/einvoice-management/edit-automatic-payment")
            }
        }
        parentFragmentManager.replaceFragmentAndCommit(fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when set, so a restore without it falls back to the arguments.
        updatedSubscription?.let { outState.putParcelable(KEY_UPDATED_SUBSCRIPTION, it) }
        super.onSaveInstanceState(outState)
    }

    override fun startSigning(orderId: String) {
        // The result is handled in signingLauncher's callback.
        signingLauncher.launch(SigningActivity.SigningIntents.createIntent(requireContext(), orderId))
    }

    private companion object {

        /**
         * Argument key for the subscription to show; AutopaymentUpdateFragment receives it under
         * the same key.
         */
        private const val KEY_SUBSCRIPTION = "einvoice_subscription"
        /**
         * Instance-state key for updatedSubscription.
         */
        private const val KEY_UPDATED_SUBSCRIPTION = "einvoice_updated_subscription"
    }
}
