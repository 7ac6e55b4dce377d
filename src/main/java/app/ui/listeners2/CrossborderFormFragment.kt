/*
 * Runs a four-page cross-border payment form in a pager that cannot be swiped: accounts, bank
 * details, payment information and summary. Each of the first three pages posts a fragment result
 * that lands in showDetails, which hands the data to the next page's presenter and moves forward.
 * Back presses and goToPreviousPage move one page back, and updateNavigation must follow every
 * page change so the step indicator, buttons, scroll position and focus match the current page.
 * The payment data and the page index are saved in onSaveInstanceState and restored in
 * onViewCreated. showItem sets the activity result and opens the signing list, and the activity
 * finishes when that list returns.
 */
package app.ui.listeners2

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.fragment.HeaderOverlapFragment
import com.cydalia.ncc.NccSlimStepIndicator
import com.cydalia.ncc.SnackbarBuilder
import app.actions.BankDetailsFragment
import app.actions.CrossBorderAccountsFragment
import app.actions.CrossborderPaymentInfoFragment
import app.actions.DirectDebitView
import app.actions.PagesAdapter
import crossborderconfig.FormTitles
import databinding.CrossborderFormBinding
import app.ui.util.ErrorMessages
import app.common.features.FeatureFlags
import app.ui.padding2.EdgeToEdge
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.SwipeDisabledViewPager
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.overview.view.SigningListActivity
import org.koin.android.ext.android.get
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.crossborder.CrossBorderPaymentPresenter3
import app.crossborder.PaymentFormPresenter
import theme.AppTheme
import nb.features.payment.crossborder.R as CrossborderR
import toolbar.requireToolbar

class CrossborderFormFragment : HeaderOverlapFragment<DirectDebitView, CrossBorderPaymentPresenter3>(), DirectDebitView {

    /**
     * Holds a value only between onCreateView and onDestroyView, and is cleared in onDestroyView
     * so the fragment does not keep the destroyed view tree.
     */
    var _binding: CrossborderFormBinding? = null

    /**
     * Throws if read while no view exists, for example from a callback that runs after
     * onDestroyView.
     */
    val binding: CrossborderFormBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Resolved from Koin when the fragment is constructed; it selects the toolbar title.
     */
    val appConfig: AppVariant = get()

    /**
     * Resolved from Koin; it decides which payment-info page is used and is passed to the inset
     * handling.
     */
    val features: FeatureFlags = get()

    /**
     * Registered in a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. Any result from the signing list, whatever its code, finishes
     * the host activity.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { requireActivity().finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. On page 0 back closes the activity,
        // and on any later page it steps back one page.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.crossborderPager.currentItem > 0) {
                goToPreviousPage()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Builds the binding by hand, looking up each required child in turn and setting id before
        // each lookup, so the final throw names the first view that is missing.
        val view = inflater.inflate(CrossborderR.layout.payment_crossborder_form_fragment_v2, container, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = CrossborderR.id.compose_view
        val compose = ViewBindings.findChildViewById<ComposeView>(view, id)
        if (compose != null) {
            id = CrossborderR.id.crossborder_button_container
            val crossborderButtonContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (crossborderButtonContainer != null) {
                id = CrossborderR.id.crossborder_form
                val crossborderForm = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (crossborderForm != null) {
                    id = CrossborderR.id.crossborder_form_scroll
                    val crossBorderScroll = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                    if (crossBorderScroll != null) {
                        id = CrossborderR.id.crossborder_pager
                        val crossborderPager = ViewBindings.findChildViewById<SwipeDisabledViewPager>(view, id)
                        if (crossborderPager != null) {
                            id = CrossborderR.id.form_progress
                            val formProgress = ViewBindings.findChildViewById<NccSlimStepIndicator>(view, id)
                            if (formProgress != null) {
                                // The layout root must itself be an LceContainerLayout; otherwise
                                // this cast fails instead of reaching the missing-view message.
                                val lceContainer = view as LceContainerLayout
                                id = CrossborderR.id.top_separator
                                val topSeparator = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (topSeparator != null) {
                                    // The same root view is passed both as the binding root and as
                                    // lceContainer.
                                    _binding = CrossborderFormBinding(
                                        lceContainer,
                                        compose,
                                        crossborderButtonContainer,
                                        crossborderForm,
                                        crossBorderScroll,
                                        crossborderPager,
                                        formProgress,
                                        lceContainer,
                                        topSeparator,
                                    )
                                    // Disposes the composition when the view tree's lifecycle is
                                    // destroyed, so it follows the fragment's view rather than the
                                    // window.
                                    binding.compose.setViewCompositionStrategy(
                                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                                    )
                                    // Renders the toolbar inside AppTheme with a close handler
                                    // that does nothing; closing is handled through closeClicks in
                                    // onViewCreated.
                                    binding.compose.setContent {
                                        AppTheme(false) {
                                            ToolbarProvider(
                                                hideStartIcon = { null },
                                                onCloseClick = {},
                                            ) {}
                                        }
                                    }
                                    // The callback always returns false.
                                    EdgeToEdge.applyInsets(binding.root, features) { _, _, _ -> false }
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireToolbar()
        toolbar.reset()
        // The title depends on the app variant.
        toolbar.setTitle(FormTitles.titleFor(appConfig), 0)
        // Collects only while the view is at least STARTED, restarts on each start, and stops when
        // the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireToolbar().closeClicks.collect {
                    val formPresenter = presenter as CrossBorderPaymentPresenter3
                    Analytics.trackInteraction(
                        "close-international-payment",
                        InteractionEvent.ComponentType.BUTTON,
                    )
                    // The presenter's transaction is cleared before the activity finishes, so
                    // nothing from this form is carried over.
                    formPresenter.transaction.clear()
                    requireActivity().finish()
                }
            }
        }
        // Shows content at once; setAutoRenew can switch to the loading state later.
        binding.lceContainer.setState(LceContainerLayout.ViewState.CONTENT)
        // Saved state takes priority over arguments, and the keys differ: "PAYMENT_DATA" for saved
        // state and "payment_data" for arguments. The value is null when neither holds one, and
        // every page receives this same value under "payment_data".
        val paymentData: Reservation? = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, "PAYMENT_DATA", Reservation::class.java)
        } else {
            arguments?.let { BundleCompat.getParcelable(it, "payment_data", Reservation::class.java) }
        }

        val accountsFragment = CrossBorderAccountsFragment().apply {
            arguments = Bundle().apply { putParcelable("payment_data", paymentData) }
        }
        // Each result listener reads the form status and data from the result bundle; a cast
        // throws if an entry is missing or has another type.
        childFragmentManager.setFragmentResultListener("REQUEST_ACCOUNTS", this) { _, result ->
            showDetails(
                result[PaymentInfoFragment.EXTRA_RESULT_FORM_STATUS] as Transfer,
                result[PaymentInfoFragment.EXTRA_RESULT_FORM_DATA] as Reservation,
            )
        }

        val bankDetailsFragment = BankDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("payment_data", paymentData) }
        }
        childFragmentManager.setFragmentResultListener("REQUEST_BANK", this) { _, result ->
            showDetails(
                result[PaymentInfoFragment.EXTRA_RESULT_FORM_STATUS] as Transfer,
                result[PaymentInfoFragment.EXTRA_RESULT_FORM_DATA] as Reservation,
            )
        }
        // The flag selects which page-2 fragment is built, and showDetails checks the same flag to
        // decide which type to cast pages[2] to.
        val paymentInfoFragment = if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            PaymentInfoFragment().apply {
                arguments = Bundle().apply { putParcelable("payment_data", paymentData) }
            }.also {
                childFragmentManager.setFragmentResultListener("REQUEST_PAYMENT_INFO", this) { _, result ->
                    showDetails(
                        result[PaymentInfoFragment.EXTRA_RESULT_FORM_STATUS] as Transfer,
                        result[PaymentInfoFragment.EXTRA_RESULT_FORM_DATA] as Reservation,
                    )
                }
            }
        } else {
            CrossborderPaymentInfoFragment().apply {
                arguments = Bundle().apply { putParcelable("payment_data", paymentData) }
            }.also {
                childFragmentManager.setFragmentResultListener("REQUEST_PAYMENT_INFO", this) { _, result ->
                    showDetails(
                        result[PaymentInfoFragment.EXTRA_RESULT_FORM_STATUS] as Transfer,
                        result[PaymentInfoFragment.EXTRA_RESULT_FORM_DATA] as Reservation,
                    )
                }
            }
        }

        // The summary is the only page created without payment data arguments.
        val summaryFragment = CrossborderSummaryFragment()
        // The summary's edit buttons (page to go back to) and its confirm (submit) answer here.
        childFragmentManager.setFragmentResultListener("REQUEST_SUMMARY", this, FragmentCallbacks2(0, this))
        // Page order is relied on by index elsewhere: 1 to 3 in showDetails, 3 in updateNavigation
        // and in the page listener, and in the order of the step labels.
        val adapter = PagesAdapter(
            childFragmentManager,
            arrayOf<Fragment>(
            accountsFragment,
            bankDetailsFragment,
            paymentInfoFragment,
            summaryFragment,
            ),
        )
        with(binding.crossborderPager) {
            this.adapter = adapter
            // With four pages, a limit of 3 keeps every page alive, so the presenters that
            // showDetails reaches through adapter.pages belong to live fragments.
            offscreenPageLimit = 3
            addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    // The top separator is hidden only on the summary page, index 3.
                    override fun onPageSelected(position: Int) {
                        binding.topSeparator.visibility =
                            if (position != 3) View.VISIBLE else View.GONE
                    }
                },
            )
        }

        // Label order matches the page order, so setActiveStep(currentItem) highlights the right
        // step.
        binding.formProgress.setStepLabels(
            intArrayOf(
                R.string.Payment_CrossBorder_account_recipient_information_label,
                R.string.Payment_CrossBorder_bank_information_label,
                R.string.G_PaymentInformation,
                R.string.G_Summary,
            ),
        )

        (presenter as CrossBorderPaymentPresenter3).loadPaymentData(paymentData)
        // Restores the page after the presenter reloads the data. Setting currentItem directly
        // does not refresh the indicator or buttons, so updateNavigation is called here.
        savedInstanceState?.let {
            binding.crossborderPager.currentItem =
                savedInstanceState.getInt("CURRENT_ITEM")
            updateNavigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to the form on every resume.
        binding.crossborderForm.requestFocus()
    }

    /**
     * All five constructor arguments are resolved from Koin.
     */
    override fun createPresenter(): CrossBorderPaymentPresenter3 = CrossBorderPaymentPresenter3(
        get(),
        get(),
        get(),
        get(),
        get(),
    )

    override fun onSaveInstanceState(outState: Bundle) {
        val formPresenter = presenter as CrossBorderPaymentPresenter3
        // Saves the presenter's current payment data rather than the original arguments, so edits
        // survive recreation.
        outState.putParcelable("PAYMENT_DATA", formPresenter.paymentData)
        outState.putInt("CURRENT_ITEM", binding.crossborderPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Scrolls so the given view is visible, targeting pager.top plus view.top; for example, a
     * pager top of 120 and a view top of 300 scroll to 420. Both ids must exist in the layout, and
     * the scroll is posted so it runs after layout.
     */
    fun attachPagerView(viewId: Int) {
        val view = binding.root.findViewById<View>(viewId)
        val pager = binding.root.findViewById<View>(CrossborderR.id.crossborder_pager)
        binding.crossBorderScroll.post {
            binding.crossBorderScroll.smoothScrollTo(0, pager.top + view.top)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Stops at page 0, but updateNavigation runs even when nothing moved.
     */
    fun goToPreviousPage() {
        val pager = binding.crossborderPager
        if (pager.currentItem > 0) {
            pager.currentItem -= 1
        }
        updateNavigation()
    }

    /**
     * Shows an error snackbar on the fragment's root view; ErrorMessages builds the text from the
     * given message and the default error string.
     */
    override fun showNotice(message: String) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.error()
        snackbar.message = ErrorMessages.getLocalizedError(R.string.error_default, requireActivity(), message)
        snackbar.show()
    }

    /**
     * Fills in the next page and then advances. With index = current + 1: at index 1 the bank
     * fields go to the bank details presenter, at index 2 the message is prefilled and the
     * currency may be set, and at index 3 the summary receives both objects. On the last page
     * nothing advances, but updateNavigation still runs.
     */
    override fun showDetails(
        payment: Transfer,
        paymentData: Reservation,
    ) {
        // The bound is the adapter's page count, which is 4 here, so current pages 0 to 2 advance.
        if (binding.crossborderPager.currentItem + 1 < requireNotNull(binding.crossborderPager.adapter).count) {
            val adapter = binding.crossborderPager.adapter as PagesAdapter
            if (binding.crossborderPager.currentItem + 1 == 1) {
                // A presenter that is still null makes the safe call skip loading without an
                // error.
                val bankDetails = adapter.pages[1] as BankDetailsFragment
                (bankDetails.presenter as CrossborderPaymentPresenter?)?.loadPaymentData(
                    paymentData.bic,
                    paymentData.accountNumber,
                    paymentData.bankCountry,
                    paymentData.bankName,
                    paymentData.caption,
                    paymentData.branchCode,
                    paymentData.bankCountryInEea,
                    false,
                    false,
                )
            }
            if (binding.crossborderPager.currentItem + 1 == 2) {
                if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
                    val paymentInfo = adapter.pages[2] as PaymentInfoFragment
                    // Edited and copied payments keep their own message; only a new payment gets
                    // "To <recipient>" prefilled.
                    if (!paymentData.isEdit && !paymentData.isCopy) {
                        (paymentInfo.presenter as CrossBorderPaymentPresenter2?)
                            ?.prefillOwnMessage(payment.recipientName)
                    }
                } else {
                    // On the older page the sent currency goes to both the presenter and the
                    // fragment field, and only when it is non-null and not empty.
                    val paymentInfo = adapter.pages[2] as CrossborderPaymentInfoFragment
                    payment.currency?.let {
                        if (it.isNotEmpty()) {
                            (paymentInfo.presenter as CrossBorderPaymentPresenter2?)?.onSendCurrencySelected(it)
                            paymentInfo.sentCurrency = it
                        }
                    }
                    if (!paymentData.isEdit && !paymentData.isCopy) {
                        (paymentInfo.presenter as CrossBorderPaymentPresenter2?)
                            ?.prefillOwnMessage(payment.recipientName)
                    }
                }
            }
            if (binding.crossborderPager.currentItem + 1 == 3) {
                val summary = adapter.pages[3] as CrossborderSummaryFragment
                (summary.presenter as PaymentFormPresenter?)?.loadPayment(payment, paymentData)
            }
            // The pager advances only after the next page has been filled, so it opens with the
            // data already in place.
            binding.crossborderPager.currentItem += 1
        }
        updateNavigation()
    }

    /**
     * Both result codes carry the payment data under "EXTRA_PAYMENT_DATA", and the signing list
     * receives the same data.
     */
    override fun showItem(paymentData: Reservation) {
        requireActivity().apply {
            val intent = Intent().apply {
                putExtra("EXTRA_PAYMENT_DATA", paymentData)
            }
            if (paymentData.isCopy) {
                // Copied payments return 11 and all others return 10. The result is set before
                // launching, so it is already in place when resultLauncher finishes the activity.
                setResult(11, intent)
            } else {
                setResult(10, intent)
            }
            resultLauncher.launch(Intent(requireActivity(), SigningListActivity::class.java).apply {
                // CLEAR_TOP clears activities above any SigningListActivity already in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("EXTRA_PAYMENT_DATA", paymentData)
            })
        }
    }

    /**
     * Keeps the UI in step with the current page: it sets the active step to the page index, shows
     * the button container only on the summary page, resets the scroll to the top, asks the pager
     * to lay out again for the new page's height, and moves focus back to the form.
     */
    fun updateNavigation() {
        binding.formProgress.setActiveStep(binding.crossborderPager.currentItem)
        binding.crossborderButtonContainer.visibility =
            if (binding.crossborderPager.currentItem == 3) View.VISIBLE else View.GONE
        binding.crossBorderScroll.post {
            binding.crossBorderScroll.scrollTo(0, 0)
        }
        val pager = binding.crossborderPager
        pager.post {
            pager.requestLayout()
        }
        binding.crossborderForm.requestFocus()
    }

    /**
     * true switches the container to its loading state and false back to content.
     */
    override fun setAutoRenew(autoRenew: Boolean) {
        if (autoRenew) {
            binding.lceContainer.setState(LceContainerLayout.ViewState.LOADING)
        } else {
            binding.lceContainer.setState(LceContainerLayout.ViewState.CONTENT)
        }
    }
}
