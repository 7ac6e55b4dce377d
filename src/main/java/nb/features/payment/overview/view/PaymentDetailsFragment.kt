/*
 * Shows the details of one payment as a list of rows under a collapsing header that holds a title,
 * balance, due date and action buttons. The fragment is the view that its presenter drives:
 * createPresenter picks the presenter from the arguments, onViewCreated wires the dialog and
 * fragment-result listeners and hands the arguments to the presenter, and the presenter then fills
 * the screen through showBill, showItems, showStatus and similar calls. Form and signing
 * activities report back through the two result launchers, which forward the result codes to the
 * presenter. The view objects are set in onCreateView and cleared in onDestroyView, so the methods
 * that use them must run between those two points.
 */
package nb.features.payment.overview.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.ItemAdapter
import adapter.ItemException
import adapter.KeyValueHolder
import adapter.LabelItem
import adapter.PresentedDetail
import adapter.SingleDetailFactory
import adapter.TaggedHeaderFactory
import adapters.AdapterRegistries
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.debug.SystemUtils
import app.state.BundleParcels
import adapter.ViewHolderBase
import app.binding.PaymentDetailsBinding
import app.binding.PaymentDetailsHeaderBinding
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import mvp.Presenter
import app.dispatch4.PelriVanPresenter
import app.dispatch4.PaymentDetailsPresenter
import app.dispatch4.PaymentListPresenter
import app.fragment.HeaderOverlapFragment
import app.listitems.EInvoiceLinkItem
import app.listitems.EInvoiceLinkViewHolder
import app.listitems.PdfLinkItem
import app.listitems.PdfLinkViewHolder
import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentStatus
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.payment.list.PaymentItem2
import app.payment.list.PaymentOverviewView
import app.payment.list.PaymentWarningHolder
import app.payment.list.PaymentWarningItem
import app.payment.list.StatusViewHolder
import app.payment.list.TextViewHolder
import payments.BillItem
import payments.PaymentDetailsMessage
import payments.TextItem
import permissions.UserAuthorisationPermissions
import app.product.ProductService
import app.ui.padding2.EdgeToEdge
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.NbDialogFragment.ActionCallbacks
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.authentication.signing.SigningActivity
import nb.features.payment.R
import nb.features.payment.confirmation.view.MultiConfirmationActivity
import nb.features.payment.pay.view.PaymentActivity
import nb.features.products_common.R as ProductsCommonR
import org.koin.android.ext.android.get
import ui.controls.FilteredDividerDecoration

/**
 * Serves both as the MVP view and as the ScreenInfo source, whose title and analytics category
 * depend on whether EXTRA_LOAN_INVOICE is among the arguments.
 */
class PaymentDetailsFragment : HeaderOverlapFragment<PaymentOverviewView, Presenter<PaymentOverviewView>>(), PaymentOverviewView, ScreenInfo {

    // Launches the payment and cross-border forms
    private val paymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (presenter as PaymentDetailsPresenter).onPaymentFormResult(result.resultCode)
        }

    // Launches signing of the payment
    private val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (presenter as PaymentDetailsPresenter).onSigningResult(result.resultCode)
        }

    /**
     * Resolved through Koin when the fragment is constructed, so it is ready before
     * createPresenter and onViewCreated read it.
     */
    private val featureFlags: FeatureFlags = get()
    /**
     * Non-null only from the end of onCreateView until onDestroyView; requireBinding throws
     * IllegalArgumentException outside that span.
     */
    private var binding: PaymentDetailsBinding? = null
    private var headerBinding: PaymentDetailsHeaderBinding? = null
    /**
     * Also read by the divider predicate in onCreateView, which sees null once the view has been
     * destroyed.
     */
    internal var adapter: ItemAdapter? = null
    /**
     * Kept as a field because onStart and onStop attach and detach it as the header container, and
     * both require it to be non-null.
     */
    private var headerButtons: NccTopHeaderButtonContainer? = null

    fun requireBinding(): PaymentDetailsBinding = requireNotNull(binding)

    /**
     * Uses the same activity, extra key and launcher as openCrossBorderForm, so the result also
     * reaches onPaymentFormResult.
     */
    override fun openCrossBorderEdit(paymentData: Reservation) {
        val openCrossBorderEdit = Intent(activity, FragmentType.CROSSBORDER_FORM_ACTIVITY.activityClass())
        openCrossBorderEdit.putExtra("payment_data", paymentData)
        paymentLauncher.launch(openCrossBorderEdit)
    }

    override fun hideLoading() {
        AppBarViewModel.showBackButton(appBarViewModel)
    }

    override fun showLoading() {
        appBarViewModel.setBadgeCount(true, false)
    }

    /**
     * The presence of the EXTRA_LOAN_INVOICE key alone decides which presenter is built; the value
     * stored under that key is not read here.
     */
    override fun createPresenter(): Presenter<PaymentOverviewView> {
        val transactionRepository = get<TransactionRepository>()
        val productService = get<ProductService>()
        val appVariant = get<AppVariant>()
        // Checking arguments for null first keeps requireArguments from throwing when the fragment
        // was created without arguments.
        if (arguments != null && requireArguments().containsKey("EXTRA_LOAN_INVOICE")) {
            return PelriVanPresenter(
                requireContext(),
                appVariant,
                transactionRepository,
                productService,
                get<RxBus>(),
                get<UserAuthorisationPermissions>()
            )
        }
        val context = requireContext()
        // Both flags come from the same test, so an app variant index of 0 gives false for both
        // and any other index gives true for both.
        val variantEnabled = appVariant.index != 0
        val variantActionsEnabled = appVariant.index != 0
        return PaymentDetailsPresenter(
            context,
            appVariant,
            featureFlags,
            transactionRepository,
            productService,
            variantEnabled,
            variantActionsEnabled,
            get<RxBus>(),
            get<UserAuthorisationPermissions>()
        )
    }

    /**
     * The snackbar has no icon (0), and clearMessage runs before the new text is set.
     */
    override fun showMessage(message: String) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.clearMessage()
        snackbar.message = message
        snackbar.show()
    }

    /**
     * The action identifier is placed in the callback bundle, and the result comes back through
     * the NbDialog listener in onViewCreated, which matches it to deleteCallbacks.
     */
    override fun showDeleteConfirmation() {
        NbDialogFragment.showDialog(this, null, UiToolkitR.string.Payments_OutgoingDeletePayment_Confirmation, UiToolkitR.string.G_Delete, UiToolkitR.string.G_Cancel, null, Bundle().apply {
            putString("action_identifier", DELETE_ACTION_IDENTIFIER)
        }, false, null)
    }

    /**
     * The positive button deletes only this payment, the negative button deletes all instances,
     * and the neutral button is the cancel label; deleteRecurringCallbacks maps them in that
     * order.
     */
    override fun showDeleteRecurringConfirmation() {
        NbDialogFragment.showDialog(this, null, UiToolkitR.string.Payments_Delete_Recurring_Payment_Confimation, UiToolkitR.string.Payments_Delete_This_Payment, UiToolkitR.string.Payments_Delete_All_Instances, null, Bundle().apply {
            putString("action_identifier", DELETE_RECURRING_ACTION_IDENTIFIER)
        }, false, UiToolkitR.string.G_Cancel)
    }

    /**
     * The deletion screen replaces this one in the parent fragment manager; the checked creation
     * errors are rethrown as RuntimeException. Completion is observed by the DD_REQUEST_KEY
     * listener registered in onActivityCreated.
     */
    override fun showDirectDebitDeletion(paymentId: String, agreementId: String) {
        try {
            val fragment = FragmentType.DIRECT_DEBIT_DELETION_FRAGMENT.createFragment()
            fragment.arguments = bundleOf(
                "paymentId" to paymentId,
                "agreementId" to agreementId
            )
            val fragmentManager = parentFragmentManager
            FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: Fragment.InstantiationException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Gives no title in loan-invoice mode and the payment-details string otherwise.
     */
    override fun getText2(): CharSequence? {
        val bData = this.arguments
        return if (bData != null && bData.containsKey("EXTRA_LOAN_INVOICE")) {
            null
        } else {
            getString(UiToolkitR.string.G_PaymentDetails)
        }
    }

    /**
     * Picks the analytics category path from the same EXTRA_LOAN_INVOICE test that createPresenter
     * uses.
     */
    override fun getCategory(): String {
        val bData = this.arguments
        return if (bData != null && bData.containsKey("EXTRA_LOAN_INVOICE")) {
            "/payments/payment-details-eloan"
        } else {
            "/payments/payment-details"
        }
    }

    override fun getUrl(): String? {
        return null
    }

    /** Runs the one callback that matches the button named in [result]: ok, canceled or neutral. */
    private fun ActionCallbacks.handle(result: Bundle) {
        // The flags are tested in order, so ok wins over canceled and canceled wins over neutral;
        // missing flags default to false, so a bundle that sets none of them runs no callback.
        if (result.getBoolean("dialog_ok", false)) {
            okCallback.invoke()
        } else if (result.getBoolean("dialog_canceled", false)) {
            cancelCallback.invoke()
        } else if (result.getBoolean("dialog_neutral", false)) {
            neutralCallback.invoke()
        }
    }

    /**
     * Only the confirm button acts, deleting the payment as a single one (false); cancel and
     * neutral do nothing.
     */
    private val deleteCallbacks = ActionCallbacks(
        DELETE_ACTION_IDENTIFIER,
        { (presenter as PaymentDetailsPresenter).onDeletePayment(false) },
        { },
        { })

    /**
     * The ok callback maps to onDeletePayment(false) and the cancel callback to
     * onDeletePayment(true), matching the dialog's "this payment" and "all instances" buttons.
     */
    private val deleteRecurringCallbacks = ActionCallbacks(
        DELETE_RECURRING_ACTION_IDENTIFIER,
        {
            (presenter as PaymentDetailsPresenter).onDeletePayment(false)
        },
        { (presenter as PaymentDetailsPresenter).onDeletePayment(true) },
        { })

    override fun hideIndicator() {
        requireBinding().indicator.isVisible = false
    }

    override fun showIndicator() {
        requireBinding().indicator.setIndicatorVisible(true)
    }

    /**
     * Records a link interaction, then opens the PDF viewer in place of this screen with the URL,
     * the direct-debit title and the file name, and asks it to use the authenticating HTTP client.
     */
    override fun downloadFile(url: String, fileName: String) {
        Analytics.trackInteraction("direct-debit-link", InteractionEvent.ComponentType.LINK, null)
        val fragmentManager = parentFragmentManager
        val title = getString(UiToolkitR.string.View_Direct_Debit_Details)
        val fragment = PdfViewerFragment().apply {
            arguments = bundleOf(
                "url" to url,
                "title" to title,
                "fileName" to fileName,
                "useAuthenticatingHttpClient" to true,
                "mimeType" to null,
                "contentType" to "application/json"
            )
        }
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Property initializers run during construction, so editCallbacks is already set here even
        // though it is declared further down.
        val handlers = arrayOf(
            deleteCallbacks,
            deleteRecurringCallbacks,
            editCallbacks
        )
        // Dispatches the dialog result to the handler of the chosen action
        parentFragmentManager.setFragmentResultListener("NbDialog", this) { _, result ->
            val identifier = BundleParcels.getParcelable(result, "dialog_callback_data", Bundle::class.java)?.getString("action_identifier")
            // The identifier comes from a nested bundle; a result without that bundle or
            // identifier matches no handler and is dropped.
            handlers.firstOrNull { it.identifier == identifier }?.handle(result)
        }

        val detailsPresenter = presenter as PaymentDetailsPresenter
        // The string provider is set before onCreate, so it is in place when the presenter
        // processes the arguments.
        detailsPresenter.stringProvider = ResourceStringProvider(resources)
        (presenter as PaymentDetailsPresenter).onCreate(arguments)
        // The confirmation-result listener exists only while the feature flag is on; with the flag
        // off, such results are never delivered here.
        if (featureFlags.isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN)) {
            setFragmentResultListener(PAYMENT_CONFIRMATION_FRAGMENT_REQUEST_DIALOG) { _, result ->
                (presenter as PaymentDetailsPresenter).onPaymentConfirmationResult(result)
            }
        }
    }

    /**
     * Registers the direct-debit deletion listener; the result bundle is ignored, because its
     * arrival alone triggers onDirectDebitDeleted.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parentFragmentManager.setFragmentResultListener(
            DD_REQUEST_KEY,
            this
        ) { _, _ ->
            (presenter as PaymentDetailsPresenter).onDirectDebitDeleted()
        }
    }

    /**
     * The ok callback edits only this instance (false) and the cancel callback edits all instances
     * (true), matching the buttons of showEditDialog.
     */
    private val editCallbacks = ActionCallbacks(
            EDIT_RECURRING_ACTION_IDENTIFIER,
            {
                (presenter as PaymentDetailsPresenter).openEditScreen(false)
            },
            { (presenter as PaymentDetailsPresenter).openEditScreen(true) },
            { }
    )
    /**
     * The presenter is stopped first, then the adapter is emptied and every view reference is
     * dropped before super, so nothing keeps the destroyed view hierarchy alive.
     */
    override fun onDestroyView() {
        (presenter as PaymentDetailsPresenter).onStop()
        adapter?.clear()
        adapter = null
        headerButtons = null
        headerBinding = null
        binding = null
        super.onDestroyView()
    }

    /**
     * The payment form result returns through paymentLauncher to onPaymentFormResult.
     */
    override fun openPaymentEdit(paymentData: Reservation) {
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", paymentData)
        paymentLauncher.launch(intent)
    }

    /**
     * Display waits until the fragment is resumed; when the fragment has no activity, nothing is
     * queued.
     */
    override fun showMessageDialog(iconRes: Int, text: String) {
        if (activity != null) {
            EventUtils.runOnResume(this) {
                val snackbar = SnackbarBuilder(view, iconRes)
                snackbar.message = text
                snackbar.show()
            }
        }
    }

    /**
     * Appends to the existing rows. For example, with 3 rows present and 2 new ones, start is 3,
     * so rows 3 and 4 are reported as inserted. With a null adapter the call does nothing.
     */
    override fun showItems(items: List<Any>) {
        adapter?.run {
            val start = this.items.size
            addAll(items)
            notifyItemRangeInserted(start, items.size)
        }
    }

    /**
     * Resets the header to an empty state: blank title, every button hidden with no image,
     * listener or text, no balance and no due date. The list is then emptied with a full refresh.
     * headerBinding must still exist.
     */
    override fun clearDetails() {
        headerButtons?.run {
            title = ""
            // The buttons are visited by index through size and valueAt, and any null entry is
            // skipped.
            for (i in 0 until buttons.size()) {
                buttons.valueAt(i)?.run {
                    isVisible = false
                    setImageSource(0)
                    setOnClickListener(null)
                    setText(null)
                }
            }
        }
        requireNotNull(headerBinding).run {
            balance.updateBalance(null)
            dueDate.text = ""
        }
        adapter?.run {
            clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Adds the status warning as the last row, and only while a view exists.
     */
    override fun showStatus(status: PaymentStatus) {
        if (view != null) {
            adapter?.run {
                val start = items.size
                add(PaymentWarningItem(status))
                notifyItemInserted(start)
            }
        }
    }

    /**
     * The overlap and header container are attached on every start and detached in onStop, so they
     * are present only while the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        applyHeaderOverlap(this)
        setHeaderContainer(requireNotNull(headerButtons), true)
    }

    override fun onStop() {
        super.onStop()
        resetHeaderOverlap()
        setHeaderContainer(requireNotNull(headerButtons), false)
        // Clears any app-bar action this screen set, so it does not carry over to the next screen.
        appBarViewModel.resetAction()
    }

    /**
     * Posts the finished-after-update result first, then looks for an UnconfirmedPaymentsFragment
     * in the activity. If that fragment has arguments, the data goes to its presenter when one
     * exists (paymentData must then be non-null); otherwise the data is stored in its arguments
     * under EXTRA_PAYMENT_DATA.
     */
    override fun notifyPaymentUpdated(paymentData: Reservation?) {
        val manager = requireActivity().supportFragmentManager
        val fragment = FragmentTransactions.findFragment<UnconfirmedPaymentsFragment>(manager, UnconfirmedPaymentsFragment::class.java)
        val result: Bundle = bundleOf("payments_details_finished_after_update" to true)
        parentFragmentManager.setFragmentResult(
            EXTERNAL_REQUEST_DIALOG_FINISHED_AFTER_USER_UPDATE,
            result
        )
        if (fragment != null) {
            fragment.arguments?.run {
                val listPresenter = fragment.presenter as PaymentListPresenter<*>?
                if (listPresenter != null) {
                    listPresenter.paymentData = paymentData!!
                } else {
                    putParcelable("EXTRA_PAYMENT_DATA", paymentData)
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached; otherwise it publishes the update before
     * navigating back.
     */
    override fun finishWithUpdate(data: Reservation?) {
        if (activity != null) {
            notifyPaymentUpdated(data)
            EventUtils.navigateBack(this)
        }
    }

    /**
     * The single flag picks the feedback text: true shows "payment was deleted" and false shows
     * the recurring-deletion message. The snackbar is built from this view after back navigation
     * has been requested.
     */
    override fun onPaymentDeleted(paymentData: Reservation, singlePayment: Boolean) {
        if (activity == null) return
        appBarViewModel.setBadgeCount(false, false)
        notifyPaymentUpdated(paymentData)
        EventUtils.navigateBack(this)
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.text(
            if (singlePayment) UiToolkitR.string.Payments_Household_PaymentWasDeleted
            else UiToolkitR.string.Payments_OutgoingDeleteRecurringPayment_Feedback
        )
        snackbar.show()
    }

    /**
     * Binds the views by hand. Each lookup that fails falls through to a NullPointerException
     * naming the missing resource ID. The root must be a RelativeLayout and the header root a
     * LinearLayout, or the casts throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payment_details_fragment, container, false)
        // Holds the ID being looked up, so if the recycler view is found but the indicator is not,
        // the message names the indicator's ID.
        var missingViewId = R.id.payment_details_recyclerview
        ViewBindings.findChildViewById<RecyclerView>(view, missingViewId)?.let { recyclerview ->
            missingViewId = R.id.progressbar_medium_wrapper
            ViewBindings.findChildViewById<NccActivityIndicator>(view, missingViewId)?.let { indicator ->
                binding = view.run {
                    PaymentDetailsBinding(this as RelativeLayout, recyclerview, indicator)
                }
                EdgeToEdge.setupEdgeToEdge(requireBinding().root, get<FeatureFlags>()) { _, _, _ -> false }
                val headerButtonsLocal = NccTopHeaderButtonContainer(requireContext()).apply {
                    collapsing = true
                    setImageSource(ProductsCommonR.drawable.thc_payments)
                }
                // The container is set as the header before inflation, so the header content is
                // inflated against it as parent without being attached.
                overlapHelper.header = headerButtonsLocal
                val header = layoutInflater.inflate(R.layout.payment_details_header_content, overlapHelper.header, false)
                var missingHeaderViewId = R.id.balance
                ViewBindings.findChildViewById<BalanceView>(header, missingHeaderViewId)?.let { balance ->
                    missingHeaderViewId = R.id.due_date
                    ViewBindings.findChildViewById<TextView>(header, missingHeaderViewId)?.let { dueDate ->
                        header as LinearLayout
                        headerBinding = PaymentDetailsHeaderBinding(header, balance, dueDate)
                        headerButtonsLocal.setContent(header)
                        headerButtons = headerButtonsLocal
                        // Each item class is mapped to its holder, either by layout resource or
                        // programmatically; the adapter creates rows from this mapping.
                        val registry = AdapterRegistries.registerClassPair(
                            PaymentWarningItem::class.java, PaymentWarningHolder::class.java,
                            PaymentDetailsMessage::class.java, StatusViewHolder::class.java
                        )
                        registry.registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
                        registry.registerProgrammatic(LabelItem::class.java, SingleDetailFactory::class.java)
                        registry.register(TextItem::class.java, R.layout.payment_details_sub_header, TextViewHolder::class.java)
                        registry.register(ItemException::class.java, R.layout.payment_details_entry, DoubleTextHolder::class.java)
                        registry.register(PresentedDetail::class.java, R.layout.payment_direct_debit_message, KeyValueHolder::class.java)
                        registry.registerProgrammatic(EInvoiceLinkItem::class.java, EInvoiceLinkViewHolder::class.java)
                        // The binder attaches a click listener to each bound item view that passes
                        // the row's item to the presenter; PdfLinkItem below works the same way.
                        registry.setBinder(EInvoiceLinkItem::class.java, object : SystemUtils() { override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) { adapterItem.itemView.setOnClickListener {
                            (presenter as PaymentDetailsPresenter).onEInvoiceLinkClicked(item as EInvoiceLinkItem)
                        } } })
                        registry.registerProgrammatic(PdfLinkItem::class.java, PdfLinkViewHolder::class.java)
                        registry.setBinder(PdfLinkItem::class.java, object : SystemUtils() { override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) { adapterItem.itemView.setOnClickListener {
                            (presenter as PaymentDetailsPresenter).onPdfLinkClicked(item as PdfLinkItem)
                        } } })

                        adapter = ItemAdapter(registry).also { adapter ->
                            val binding = requireBinding()
                            binding.recyclerView.apply {
                                setAdapter(adapter)
                                layoutManager = LinearLayoutManager(context)
                                // The predicate is true only for positions that hold an
                                // ItemException; an out-of-range position or a null adapter gives
                                // false.
                                addItemDecoration(
                                    FilteredDividerDecoration(
                                        requireContext(),
                                        UiToolkitR.drawable.divider_regular
                                    ) { position ->
                                        this@PaymentDetailsFragment.adapter?.items?.getOrNull(position) is ItemException
                                    }
                                )
                            }
                            // The indicator starts hidden until showIndicator is called.
                            binding.indicator.isVisible = false
                        }

                        // This return is reached only when all four lookups succeed; the throws
                        // below run only on a failed lookup.
                        return requireBinding().root
                    }
                }
                throw NullPointerException("Missing required view with ID: ${header.resources.getResourceName(missingHeaderViewId)}")
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingViewId)}")
    }

    /**
     * Returns without output when the fragment has no context; otherwise it builds the text from
     * the default error string resource and the given message.
     */
    override fun showErrorMessage(errorMessage: String?) {
        if (context == null) {
            return
        }
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.clearMessage()
        snackbar.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), errorMessage)
        snackbar.show()
    }

    override fun showSignUserCancelled() {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.text(UiToolkitR.string.error_sign_user_cancel)
        snackbar.show()
    }

    // Starts signing for the given signature
    override fun openSigning(signatureId: String) {
        // The signing result code is forwarded to onSigningResult through signingLauncher.
        val openSigning = SigningActivity.SigningIntents.createIntent(requireContext(), signatureId)
        signingLauncher.launch(openSigning)
    }

    /**
     * Fills the header from the bill. The balance is updated only when an amount exists, so a null
     * amount leaves the previous balance shown.
     */
    override fun showBill(item: BillItem) {
        headerButtons?.run {
            title = item.title
        }
        val header = requireNotNull(headerBinding)
        item.amount?.let { balance ->
            header.balance.updateBalance(balance, item.description)
        }
        header.dueDate.run {
            text = item.dueDateString
        }
        // Actions without a task are removed before indexing, so buttons are numbered without
        // gaps. For example, actions A(task), B(null), C(task) put A in slot 0 and C in slot 1.
        item.actions.filter { it.task != null }.forEachIndexed { index, action ->
            headerButtons?.run {
                setButton(index, action.repeatMs, action.delayMs) { action.task?.run() }
            }
        }
    }

    override fun onLoadingFinished() {
        appBarViewModel.setBadgeCount(false, false)
    }

    /**
     * Resets the badge the same way as onLoadingFinished, then shows the error.
     */
    override fun onLoadingFailed(message: String?) {
        appBarViewModel.setBadgeCount(false, false)
        showErrorMessage(message)
    }

    /**
     * Tagged with the edit identifier so the result reaches editCallbacks: the positive button
     * edits this payment and the negative button edits all instances.
     */
    override fun showEditDialog() {
        NbDialogFragment.showDialog(this, null, UiToolkitR.string.Payments_Edit_Recurring_Payment_Confirmation, UiToolkitR.string.Payments_Edit_This_Payment, UiToolkitR.string.Payments_Edit_All_Instances, null, Bundle().apply {
            putString("action_identifier", EDIT_RECURRING_ACTION_IDENTIFIER)
        }, false, UiToolkitR.string.G_Cancel)
    }

    /**
     * Sets the activity result to RESULT_CONFIRMED before starting the confirmation screen with a
     * one-element payment list and the transfer result, then leaves this screen.
     */
    override fun showConfirmation(transferResult: PaymentResults, transfer: PaymentItem2) {
        if (activity == null) {
            return
        }
        requireActivity().setResult(RESULT_CONFIRMED)
        val paymentEditActivityIntent = Intent(context, MultiConfirmationActivity::class.java)
        val payments = ArrayList<Parcelable>()
        payments.add(transfer)
        paymentEditActivityIntent.putParcelableArrayListExtra("EXTRA_PAYMENTS", payments)
        paymentEditActivityIntent.putExtra("EXTRA_RESULT", transferResult)
        startActivity(paymentEditActivityIntent)
        EventUtils.navigateBack(this)
    }

    /**
     * The three private identifiers link each dialog to its callbacks; the public keys are request
     * keys shared with other fragments.
     */
    companion object {
        private const val DELETE_ACTION_IDENTIFIER = "delete_action"
        private const val DELETE_RECURRING_ACTION_IDENTIFIER = "delete_recurring_action"
        private const val EDIT_RECURRING_ACTION_IDENTIFIER = "edit_action"
        private const val RESULT_CONFIRMED = 10
        const val EXTERNAL_REQUEST_DIALOG_FINISHED_AFTER_USER_UPDATE = "payments_details_finished"
        const val DD_REQUEST_KEY = "request_key_dd_delete"
        const val PAYMENT_CONFIRMATION_FRAGMENT_REQUEST_DIALOG = "PaymentConfirmationFragment"
    }

    /**
     * The analytics event is sent at once, while the presenter call waits until the fragment is
     * resumed.
     */
    override fun onPaymentConfirmed(transfer: Transfer) {
        EventUtils.sendEventWithDefaults(this, "/payments/payment-confirmation-success")
        EventUtils.runOnResume(this) {
            (presenter as PaymentDetailsPresenter).onPaymentConfirmed(transfer)
        }
    }

    /**
     * Starts the cross-border form for a new payment; its result reaches onPaymentFormResult.
     */
    override fun openCrossBorderForm(paymentData: Reservation) {
        val formIntent = Intent(activity, FragmentType.CROSSBORDER_FORM_ACTIVITY.activityClass())
        formIntent.putExtra("payment_data", paymentData)

        paymentLauncher.launch(formIntent)
    }

    /**
     * Starts the payment form; its result code returns through paymentLauncher to the presenter.
     */
    override fun openPayment(paymentData: Reservation) {
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", paymentData)

        paymentLauncher.launch(intent)
    }

    /**
     * Appends a message row, which the registry renders with StatusViewHolder, and only while a
     * view exists.
     */
    override fun showPaymentDetailsMessage(messageRes: Int) {
        if (view != null) {
            adapter?.run {
                val start = items.size
                add(PaymentDetailsMessage(messageRes))
                notifyItemInserted(start)
            }
        }
    }
}
