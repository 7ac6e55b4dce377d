/*
 * Hosts a four-step international payment form in a swipe-disabled pager (accounts, beneficiary
 * bank, payment information, summary); the first three pages get the same reservation, taken from
 * saved state or from arguments. showDetails moves the form forward and is reached from the
 * accounts page's fragment result. The step indicator's click listeners move it to any step past
 * the first, and both paths fill the target page's presenter with data. A
 * CrossBorderPaymentPresenter3 holds the reservation and transaction: back press and the app bar
 * close both clear the transaction and finish the activity. showItem hands the reservation to the
 * signing list, and the launcher's callback finishes the payment through the presenter.
 */
package app.actions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.crossborder.CrossBorderPaymentPresenter2
import app.crossborder.CrossBorderPaymentPresenter3
import androidx.fragment.app.Fragment
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.PaymentFormPresenter
import data.repo.TransactionRepository
import app.fragment.HeaderOverlapFragment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.Presenter
import app.payment.cache.PresenterView
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccStepIndicator
import com.cydalia.ncc.SnackbarBuilder
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.SwipeDisabledViewPager
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.crossborder.R as CrossborderR
import nb.features.payment.overview.view.SigningListActivity
import org.koin.android.ext.android.get
import payment.crossborder.views.CrossborderFormBinding

/** The binding's views under the names and types this screen uses them with. */
val CrossborderFormBinding.pager get() = crossborderPager as SwipeDisabledViewPager
private val CrossborderFormBinding.stepIndicator get() = formProgress as NccStepIndicator
private val CrossborderFormBinding.stateLayout get() = view3
private val CrossborderFormBinding.formContainer get() = crossborderForm

class CrossborderFormFragment : HeaderOverlapFragment<DirectDebitView, CrossBorderPaymentPresenter3>(), DirectDebitView,
    CrossBorderAccountsHost {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var viewBinding: CrossborderFormBinding? = null

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so every
     * view-touching callback must run while the view exists.
     */
    val binding: CrossborderFormBinding
        get() = viewBinding ?: throw IllegalStateException()

    /** The binding under the name the step actions use; throws outside the view's lifetime. */
    fun requireBinding(): CrossborderFormBinding = binding

    /**
     * Whether the step indicator may move the pager: the first step is always reachable, the
     * others only once the form is past it (as the step click listeners check).
     */
    val stepNavigationEnabled: Boolean
        get() = binding.pager.currentItem > 0

    /**
     * Set by showItem just before the signing list is launched; the launcher callback reads it and
     * resets it, so finishPayment runs once per launch.
     */
    var pendingRefresh = false
    /**
     * Forwarded as finishPayment's third argument when a pending refresh is handled.
     */
    var pendingNavigation = false

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the activity result API requires.
     */
    val signingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Shows the loading state while a pending refresh is processed, or content when the
        // signing screen returns without one.
        setAutoRenew(pendingRefresh)

        if (pendingRefresh) {
            // Reset before finishPayment so that a later result, without a new showItem, does not
            // finish the payment again.
            pendingRefresh = false
            (presenter as CrossBorderPaymentPresenter3).finishPayment(it, true, pendingNavigation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appVariant = get<AppVariant>()
        appBarViewModel.apply {
            showCloseButton()
            setSubtitleIds(appVariant.subtitleId(), 0)

            // Collection runs while the fragment is STARTED and ends with the view lifecycle. Each
            // emission closes the form the same way as the back callback in onCreate: track the
            // close, clear the transaction, finish the activity.
            viewLifecycleOwner.lifecycleScope.launch {
                this@CrossborderFormFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiStateHolder.collect {
                        val presenter = presenter as CrossBorderPaymentPresenter3
                        Analytics.trackInteraction("close-international-payment", InteractionEvent.ComponentType.BUTTON, null)
                        presenter.transaction.clear()
                        requireActivity().finish()
                    }
                }
            }
        }

        // The root starts on content; setAutoRenew later switches it between loading and content.
        binding.stateLayout.showState(LceContainerLayout.ViewState.CONTENT)

        // Saved state takes priority over arguments, so after recreation the presenter's latest
        // reservation (stored in onSaveInstanceState) replaces the one the screen was opened with;
        // either may be null.
        val paymentData: Reservation? = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, KEY_PAYMENT_DATA, Reservation::class.java)
        } else {
            arguments?.let { BundleCompat.getParcelable(it, ARG_PAYMENT_DATA, Reservation::class.java) }
        }
        // Page order must match the step labels and listeners below (0 accounts, 1 bank, 2 payment
        // info, 3 summary), because showDetails and the listeners cast adapter.pages by these
        // indices.
        val pages = arrayOf<Fragment>(
            CrossBorderAccountsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PAYMENT_DATA, paymentData) }
            },
            BankDetailsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PAYMENT_DATA, paymentData) }
            },
            CrossborderPaymentInfoFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PAYMENT_DATA, paymentData) }
            },
            CrossBorderSummaryFragment()
        )
        // The accounts page passed its check: the form moves on with its draft and reservation
        // (CrossBorderAccountsFragment.pageView.showTransfer), as the payment info page's result does.
        childFragmentManager.setFragmentResultListener(REQUEST_ACCOUNTS, this) { _, result ->
            val payment = BundleCompat.getParcelable(result, CrossBorderAccountsFragment.EXTRA_RESULT_FORM_STATUS, Transfer::class.java)
            val data = BundleCompat.getParcelable(result, CrossBorderAccountsFragment.EXTRA_RESULT_FORM_DATA, Reservation::class.java)
            // A result missing either parcelable is ignored and the pager stays where it is.
            if (payment != null && data != null) {
                showDetails(payment, data)
            }
        }

        childFragmentManager.setFragmentResultListener(REQUEST_BANK, this) { _, _ ->
        }

        childFragmentManager.setFragmentResultListener(REQUEST_PAYMENT_INFO, this) { _, _ ->
        }

        childFragmentManager.setFragmentResultListener(REQUEST_SUMMARY, this) { _, _ ->
        }

        val adapter = PagesAdapter(childFragmentManager, pages)
        binding.pager.adapter = adapter
        // A limit of pages.size - 1, here 3, keeps every page alive from any position, so the
        // listeners and showDetails can reach each page's presenter while it is off screen.
        binding.pager.offscreenPageLimit = (pages.size - 1)

        // One listener per step, in step order. Each sets the pager, fills the target page where
        // needed, and then refreshes the indicator.
        val listeners = arrayOf(
            View.OnClickListener {
                binding.pager.currentItem = 0
                updateStepIndicator()
            },
            View.OnClickListener {
                if (binding.pager.currentItem > 0) {
                    binding.pager.currentItem = 1

                    // Rechecks the position after the move, so the bank page is filled only if the
                    // pager really landed on step 1. It is filled from the reservation's fields
                    // with both trailing flags false, and only when its presenter is a
                    // CrossborderPaymentPresenter.
                    if (binding.pager.currentItem == 1) {
                        // actually we are moving to screen 1
                        (adapter.pages[1] as BankDetailsFragment).presenter.let { presenter ->
                            if (presenter is CrossborderPaymentPresenter) {
                                presenter.loadPaymentData(
                                    paymentData!!.footer,
                                    paymentData.code,
                                    paymentData.group,
                                    paymentData.headline,
                                    paymentData.caption,
                                    paymentData.summary,
                                    paymentData.recent,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                    updateStepIndicator()
                }
            },
            View.OnClickListener {
                if (binding.pager.currentItem > 0) {
                    binding.pager.currentItem = 2

                    if (binding.pager.currentItem == 2) {
                        // actually we are moving to screen 2
                        (adapter.pages[2] as CrossborderPaymentInfoFragment).let {
                            // A non-empty send currency goes both to the presenter and to the
                            // page's field. A reservation that is neither hidden nor enabled also
                            // prefills the own message from the receiver name.
                            val sentCurrency = paymentData!!.sendCurrency
                            if (!sentCurrency.isNullOrEmpty()) {
                                (it.presenter as CrossBorderPaymentPresenter2).onSendCurrencySelected(sentCurrency)
                                it.sentCurrency = sentCurrency
                            }

                            if (!paymentData.hidden && !paymentData.enabled) {
                                val name: String? = paymentData.receiverName
                                (it.presenter as CrossBorderPaymentPresenter2).prefillOwnMessage(name)
                            }
                        }
                    }
                    updateStepIndicator()
                }
            },
            View.OnClickListener {
                if (binding.pager.currentItem > 0) {
                    // Unlike steps 1 and 2, this step loads nothing into its page here.
                    binding.pager.currentItem = 3
                    updateStepIndicator()
                }
            }
        )
        val titles = intArrayOf(R.string.G_Accounts, R.string.G_BeneficiaryBank, R.string.G_PaymentInformation, R.string.G_Summary)

        binding.stepIndicator.setStepLabels(titles)
        // Listener i is bound to label i, so both arrays must keep the page order.
        binding.stepIndicator.setOnClickListeners(listeners[0], listeners[1], listeners[2], listeners[3])

        (presenter as CrossBorderPaymentPresenter3).loadPaymentData(paymentData)

        // Restored after the adapter is set, so the saved index falls within the four pages; the
        // indicator follows it.
        if (null != savedInstanceState) {
            val currentItem = savedInstanceState.getInt(EXTRA_CURRENT_PAGE)
            binding.pager.currentItem = currentItem
            updateStepIndicator()
        }
    }

    /**
     * True shows the loading state over the form and false restores content; the signing callback
     * passes pendingRefresh.
     */
    override fun setAutoRenew(save: Boolean) {
        binding.stateLayout.showState(if (save) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * The message goes through ErrorMessages with R.string.error_default and is shown in a
     * snackbar on this fragment's view.
     */
    override fun showNotice(message: String) {
        val bus = SnackbarBuilder(view, 0)
        bus.reset()
        bus.message = ErrorMessages.getLocalizedError(R.string.error_default, requireActivity(), message)
        bus.show()
    }

    /**
     * Advances exactly one page and first fills the page about to appear. Example: on page 0 of 4,
     * 0 < 3 and the target is 1, so the bank page loads the reservation's fields and the pager
     * moves to 1. On page 3 nothing moves and only the indicator refreshes. Each presenter is cast
     * to a nullable type, so a null presenter skips its load.
     */
    override fun showDetails(payment: Transfer, paymentData: Reservation) {
        val position = binding.pager.currentItem
        val pageCount = requireNotNull(binding.pager.adapter).count
        if (position < pageCount - 1) {
            val adapter = binding.pager.adapter as PagesAdapter
            if (binding.pager.currentItem + 1 == 1) {
                // actually we are moving to screen 1
                (adapter.pages[1] as BankDetailsFragment).let {
                    (it.presenter as CrossborderPaymentPresenter?)?.loadPaymentData(
                        paymentData.footer,
                        paymentData.code,
                        paymentData.group,
                        paymentData.headline,
                        paymentData.caption,
                        paymentData.summary,
                        paymentData.recent,
                        false,
                        false
                    )
                }
            }

            if (binding.pager.currentItem + 1 == 2) {
                // actually we are moving to screen 2
                (adapter.pages[2] as CrossborderPaymentInfoFragment).let {
                    // This path reads the send currency and recipient name from the transfer,
                    // while the step 2 listener reads them from the reservation.
                    val sentCurrency = payment.sendCurrency
                    if (!sentCurrency.isNullOrEmpty()) {
                        (it.presenter as CrossBorderPaymentPresenter2?)?.onSendCurrencySelected(sentCurrency)
                        it.sentCurrency = sentCurrency
                    }

                    if (!paymentData.hidden && !paymentData.enabled) {
                        val name: String? = payment.recipientName
                        (it.presenter as CrossBorderPaymentPresenter2?)?.prefillOwnMessage(name)
                    }
                }
            }

            // Only this path loads the summary page, passing both the transfer and the
            // reservation.
            if (binding.pager.currentItem + 1 == 3) {
                // actually we are moving to screen 3
                (adapter.pages[3] as CrossBorderSummaryFragment).let {
                    (it.presenter as PaymentFormPresenter?)?.loadPayment(payment, paymentData)
                }
            }
            // The page is switched after it is filled, so its presenter already holds the data
            // when the page becomes current.
            binding.pager.currentItem += 1
        }
        updateStepIndicator()
    }

    /**
     * Every dependency comes from Koin; the presenter also receives the shared PresenterView.
     */
    override fun createPresenter(): CrossBorderPaymentPresenter3 {
        val appVariant = get<AppVariant>()
        val featureFlags = get<FeatureFlags>()
        val transactionRepository = get<TransactionRepository>()
        val chatRepository = get<ChatRepository>()
        return CrossBorderPaymentPresenter3(appVariant, featureFlags, transactionRepository, chatRepository, get<PresenterView>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, so the callback is active only while the fragment is
        // started. Back closes the whole activity rather than stepping back a page.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val presenter = presenter as CrossBorderPaymentPresenter3
            Analytics.trackInteraction("close-international-payment", InteractionEvent.ComponentType.BUTTON, null)
            presenter.transaction.clear()
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the binding by hand. id holds the last looked-up view, so the exception below
        // names the first required view that was not found.
        val view = inflater.inflate(CrossborderR.layout.payment_crossborder_form_fragment, container, false)
        var id = CrossborderR.id.crossborder_form
        val formContainer = ViewBindings.findChildViewById<RelativeLayout>(view, id)
        if (formContainer != null) {
            id = CrossborderR.id.crossborder_pager
            val pager = ViewBindings.findChildViewById<SwipeDisabledViewPager>(view, id)
            if (pager != null) {
                id = CrossborderR.id.form_progress
                val stepIndicator = ViewBindings.findChildViewById<NccStepIndicator>(view, id)
                if (stepIndicator != null) {
                    // The root must be an LceContainerLayout, or the cast throws; it is passed
                    // both as the binding root and as a further view.
                    val root = view as LceContainerLayout
                    viewBinding = CrossborderFormBinding(root, formContainer, pager, stepIndicator, root)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before super so no later callback reaches the destroyed view through binding.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focus goes back to the form container on each resume, as updateStepIndicator does after
        // page moves.
        binding.formContainer.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the presenter's current reservation, not the original argument, together with the
        // page index; onViewCreated reads both back.
        val paymentData = (presenter as CrossBorderPaymentPresenter3).paymentData

        outState.putParcelable(KEY_PAYMENT_DATA, paymentData)
        outState.putInt(EXTRA_CURRENT_PAGE, binding.pager.currentItem)

        super.onSaveInstanceState(outState)
    }

    /** The accounts page's actions: "select-account", "select-recipient", the recipient country and the continue check. */
    override fun selectFromAccount(page: CrossBorderAccountsFragment) {
        ActionInvoker(0, page).invoke()
    }

    override fun selectRecipient(page: CrossBorderAccountsFragment) {
        CallbackInvoker(0, page).invoke()
    }

    override fun selectRecipientCountry(page: CrossBorderAccountsFragment) {
        ThunkAction(0, page).invoke()
    }

    override fun continueFromAccounts(page: CrossBorderAccountsFragment) {
        ViewClickListener(page, 0).onClick(page.view)
    }

    fun updateStepIndicator() {
        // Moves the indicator to the pager's page; every page change in this class ends here.
        val currentItem = binding.pager.currentItem
        binding.stepIndicator.setActiveStep(currentItem)
        binding.formContainer.requestFocus()
    }

    override fun showItem(paymentData: Reservation) {
        val activity = requireActivity()
        val intent = Intent().apply {
            putExtra(EXTRA_PAYMENT_DATA, paymentData)
        }
        // The activity result is set before signing: code 11 when the reservation is enabled,
        // otherwise 10, and both carry the reservation.
        if (paymentData.enabled) {
            activity.setResult(11, intent)
        } else {
            activity.setResult(10, intent)
        }
        val fillMessage = Intent(requireActivity(), SigningListActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_PAYMENT_DATA, paymentData)
        }
        // Set before launch so the callback sees it and finishes the payment.
        pendingRefresh = true
        signingLauncher.launch(fillMessage)
    }

    companion object {
        /**
         * Saved-state keys that onViewCreated reads back.
         */
        private const val EXTRA_CURRENT_PAGE = "CURRENT_ITEM"
        private const val KEY_PAYMENT_DATA = "PAYMENT_DATA"
        /**
         * Argument key shared by this screen and its first three pages.
         */
        private const val ARG_PAYMENT_DATA = "payment_data"
        private const val EXTRA_PAYMENT_DATA = "EXTRA_PAYMENT_DATA"
        /**
         * Fragment result keys registered on the child fragment manager.
         */
        private const val REQUEST_ACCOUNTS = "REQUEST_ACCOUNTS"
        private const val REQUEST_BANK = "REQUEST_BANK"
        private const val REQUEST_PAYMENT_INFO = "REQUEST_PAYMENT_INFO"
        private const val REQUEST_SUMMARY = "REQUEST_SUMMARY"
    }
}
