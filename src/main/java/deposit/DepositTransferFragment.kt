/*
 * Hosts the deposit transfer screen, which is either a top-up into the deposit or a redemption out
 * of it, chosen by the ARG_IS_REDEMPTION argument. The fragment builds its presenter from injected
 * services, inflates and binds the layout by hand, and wires the amount field's watchers and focus
 * listener. It then hands the account id and transfer type to the presenter and starts loading.
 * The presenter drives the screen back through the DepositTransferView methods: loading, content
 * and error states, account details, limit alerts, a confirmation dialog, signing and finishing
 * with a result. The binding and listener fields exist only between onCreateView and
 * onDestroyView.
 */
package deposit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.account.DataSource
import app.account.DispatchedCallback
import app.actions.ActivityResultHandler
import app.analytics2.Analytics
import app.animation.keyframe.TransferDependencies
import app.api.DepositTransferApi
import app.common.features.ExchangeRateSource
import app.common.features.ServiceType
import app.compose.core.addBackCallback
import app.factories.formatOrDefault
import app.factories.formatWithUnit
import app.torrirex.AmountValidator
import app.torrirex.TorriRexTransferPresenter
import app.fragment.BaseMvpFragment
import app.listeners.SearchClickListener
import app.os.getParcelableCompat
import app.payments.accounts.Product
import app.product.ProductService
import app.signing.DepositTransfer
import app.ui.util.EventUtils
import app.ui.util.getLocalizedError
import app.ui.util.parseDecimal
import app.ui6.AmountTextWatcher
import app.ui6.ResourceStringProvider
import app.ui6.SimpleTextWatcher
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.SnackbarBuilder
import databinding.DepositView
import presenter.resolveDefault
import java.math.BigDecimal
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.authentication.signing.SigningActivity
import nb.features.deposittransfer.R as DepositTransferR
import nb.features.products_common.payment.view.BalanceAccountPicker
import org.koin.android.ext.android.get
import retrofit2.Retrofit

/**
 * Allows the user to move money to and from the deposit account
 */
class DepositTransferFragment : BaseMvpFragment<DepositTransferView, TorriRexTransferPresenter>(), DepositTransferView {


    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window,
     * and setAmount does nothing while it is null.
     */
    var binding: DepositView? = null
    /**
     * Kept so setAmount can detach this exact watcher while writing text, and so onDestroyView can
     * remove it.
     */
    private var amountWatcher: AmountWatcher? = null
    /**
     * Held only so onDestroyView can unregister the same instance it added.
     */
    private var focusListener: AmountFocusListener? = null
    /**
     * Registered in the field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; startSigning launches through it and
     * ActivityResultHandler receives the result.
     */
    private val signingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(1, this)
    )
    /**
     * Injected app variant; its type decides whether the max amount note is shown, and it is also
     * passed into the presenter.
     */
    private val config: AppVariant = get()

    /**
     * Uses the authenticating Retrofit instance, the deposit-transfer service URL and
     * Koin-provided services; the same ProductService and AppVariant instances go both into
     * TransferDependencies and to the presenter directly.
     */
    override fun createPresenter(): TorriRexTransferPresenter {
        val retrofit = resolveDefault(Retrofit::class.java, AuthenticatingRetrofit.qualifier)
        val productService = get<ProductService>()
        val serviceUrl = get<ExchangeRateSource>().getServiceUrl(ServiceType.DEPOSIT_TRANSFER)
        return TorriRexTransferPresenter(
            TransferDependencies(
                serviceUrl,
                retrofit.create(DepositTransferApi::class.java),
                get(),
                productService,
                config
            ),
            get<DataSource>(),
            productService,
            config,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.apply {
            showCloseButton()
            // The subtitle and the analytics screen name both follow isRedemption, so one fragment
            // reports as either withdraw or deposit.
            setSubtitleIds(if (isRedemption) R.string.G_Withdraw else R.string.G_Deposit, 0)
        }
        EventUtils.sendEventWithDefaults(
            this,
            if (isRedemption) "/deposittransfer-redeem" else "/deposittransfer-topup"
        )

        val transferPresenter = presenter as TorriRexTransferPresenter
        val stringProvider = ResourceStringProvider(resources)
        val depositAccountId = requireNotNull(arguments?.getString(ARG_ACCOUNT_ID))
        val transferType = if (isRedemption) {
            DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION
        } else {
            DepositTransfer.TransferType.FLEXI_DEPOSIT_TOPUP
        }
        // The string provider, account id and transfer type are assigned before
        // loadAccount(false), so they are in place when the load starts; a missing ARG_ACCOUNT_ID
        // has already failed above with IllegalArgumentException from requireNotNull.
        transferPresenter.apply {
            this.stringProvider = stringProvider
            this.depositAccountId = depositAccountId
            this.transferType = transferType
            loadAccount(false)
        }
    }

    /**
     * Switches the LCE container only between loading and content; the error state is set by
     * showError and showSettlementAccountBlocked instead.
     */
    override fun setLoading(loading: Boolean) {
        requireBinding().stateLayout.viewState = if (loading) {
            ViewState.LOADING
        } else {
            ViewState.CONTENT
        }
    }

    /**
     * Rewrites the field only when the text differs and both binding and watcher exist, so calls
     * after onDestroyView are ignored. AmountWatcher is detached during setText, so formatted text
     * written here does not re-run its checks or change the sign button; AmountTextWatcher stays
     * attached.
     */
    override fun setAmount(amount: String) {
        val watcher = amountWatcher
        if (binding != null && watcher != null &&
            !requireBinding().amountField.isTextEqual(amount)
        ) {
            // Prevent text watcher indefinite loop
            requireBinding().amountField.apply {
                removeTextWatcher(watcher)
                setText(amount)
                addTextWatcher(watcher)
            }
        }
    }

    /**
     * Logs the failure and replaces the whole form with the error view, whose retry button was
     * wired in onCreateView; showErrorDialog, by contrast, keeps the form.
     */
    override fun showError(s: String?, t: Throwable?) {
        Analytics.tracker.logException(t, "deposittransfer_error", s)
        requireBinding().stateLayout.viewState = ViewState.ERROR
    }

    /**
     * Cancelling or the negative button only closes the dialog; the positive button hands control
     * to ErrorDialogClickListener with this fragment.
     */
    override fun showConfirmDialog(confirmTitle: String, confirmMessage: String) {
        EventUtils.sendEventWithDefaults(
            this,
            "/deposittransfer-confirm-input"
        )

        AlertDialog.Builder(requireContext()).apply {
            setTitle(confirmTitle)
            setMessage(confirmMessage)
            setCancelable(true)
            setNegativeButton(getString(R.string.G_Cancel), null)
            setPositiveButton(
                getString(R.string.G_Confirm),
                ErrorDialogClickListener(this@DepositTransferFragment)
            )
            show()
        }
    }

    /**
     * Fills the picker opposite the one onCreateView filled from ARG_PRODUCT: toPicker on a
     * redemption, fromPicker on a top-up. A null product hides that picker, and a null formatted
     * balance leaves its value description unchanged.
     */
    override fun showAccountDetails(product: Product?) {
        val fromPicker = if (isRedemption) requireBinding().toPicker else requireBinding().fromPicker
        product?.let {
            fromPicker.apply {
                setSecondaryLabel(it.getSummary(requireContext()).orEmpty())
                it.balance.formatOrDefault()?.let {
                    setValueDescription(it)
                }
            }
        } ?: run {
            fromPicker.visibility = View.GONE
        }
    }

    /**
     * Installs the validator as the amount field's error logic; AmountWatcher checks the field's
     * error message before enabling the sign button, so the validator's result also gates signing.
     */
    override fun showAlert(alertText: String, errorLogicCallback: AmountValidator) {
        requireBinding().apply {
            transferLimitAlertText.text = alertText
            amountField.setErrorLogicCallback(errorLogicCallback)
        }
    }

    /**
     * Throws IllegalArgumentException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): DepositView = requireNotNull(binding)

    private fun getProduct(): Product? {
        return arguments?.let { getParcelableCompat(it, ARG_PRODUCT, Product::class.java) }
    }

    /**
     * False when arguments are missing or the key is absent, so a screen started without the flag
     * behaves as a top-up.
     */
    private val isRedemption: Boolean
        get() = arguments?.getBoolean(ARG_IS_REDEMPTION) ?: false

    /**
     * Runs on each edit of the amount field and keeps the sign button's enabled state in step with
     * the text.
     */
    class AmountWatcher(private val binding: DepositView) :
        SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // Text that does not start with a digit is wiped; setText(null) fires this watcher
            // again with empty text, which then disables the sign button.
            if (s.isNotEmpty() && !s.first().isDigit()) {
                binding.amountField.setText(null)
            }
            // Enabled only for non-empty text with no field error and a value not equal to zero.
            // BigDecimal.compareTo ignores scale, so 0 and 0.00 both disable the button, while
            // text that parseDecimal rejects counts as non-zero and enables it.
            binding.signButton.isEnabled = (s.isNotEmpty() &&
                    binding.amountField.getErrorMessage().isNullOrEmpty() &&
                    try {
                        BigDecimal.ZERO.compareTo(s.toString().parseDecimal()) != 0
                    } catch (ex: NumberFormatException) {
                        true
                    })
        }
    }

    /**
     * Opens SigningActivity with the presenter's string; the outcome comes back through
     * signingLauncher.
     */
    override fun startSigning(s: String) {
        signingLauncher.launch((SigningActivity.createIntent(context, s)))
    }

    /**
     * Unlike showError, returns the screen to content so the entered amount stays, and reports the
     * failure in a snackbar whose text is built from error_default and s.
     */
    override fun showErrorDialog(s: String?, t: Throwable?) {
        Analytics.tracker.logException(t, "deposittransfer_error", s)
        requireBinding().stateLayout.viewState = ViewState.CONTENT
        val snackBar = SnackbarBuilder(view = requireView())
        snackBar.reset()
        snackBar.messageText = getLocalizedError(R.string.error_default, requireContext(), s)
        snackBar.show()
    }

    /**
     * Returns RESULT_OK on the activity's own intent with ARG_IS_REDEMPTION added, so the caller
     * can tell which direction completed, then closes the activity.
     */
    override fun finishWithResult() {
        EventUtils.sendEventWithDefaults(
            this,
            "/deposittransfer-complete"
        )

        requireActivity().apply {
            setResult(
                Activity.RESULT_OK,
                intent.putExtra(ARG_IS_REDEMPTION, isRedemption)
            )
            finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses are routed to DispatchedCallback, registered against this fragment.
        requireActivity().onBackPressedDispatcher.addBackCallback(this, DispatchedCallback(1, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(DepositTransferR.layout.deposit_transfer_fragment, container, false)
        // Views are looked up in layout order; the first missing one aborts inflation
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val fromPickerId = DepositTransferR.id.account_from_picker
        val fromPickerView = ViewBindings.findChildViewById<BalanceAccountPicker>(view, fromPickerId)
            ?: missingView(fromPickerId)
        val separatorId = DepositTransferR.id.account_picker_separator
        // The separator, interest alert, progress bar and transfer limit alert are looked up only
        // to require that they exist; their results are discarded.
        ViewBindings.findChildViewById<NccSeparator>(view, separatorId) ?: missingView(separatorId)
        val toPickerId = DepositTransferR.id.account_to_picker
        val toPickerView = ViewBindings.findChildViewById<BalanceAccountPicker>(view, toPickerId)
            ?: missingView(toPickerId)
        val amountFieldId = DepositTransferR.id.amount_field
        val amountFieldView = ViewBindings.findChildViewById<NccInputField>(view, amountFieldId)
            ?: missingView(amountFieldId)
        // The inflated root is cast to LceContainerLayout without a check and is passed to
        // DepositView as both root and stateLayout.
        val stateLayoutView = view as LceContainerLayout
        val maxAmountNoteId = DepositTransferR.id.flexi_deposit_max_amount_note
        val maxAmountNoteView = ViewBindings.findChildViewById<LinearLayout>(view, maxAmountNoteId)
            ?: missingView(maxAmountNoteId)
        val errorViewId = DepositTransferR.id.generic_error
        val errorViewView = ViewBindings.findChildViewById<NccError>(view, errorViewId)
            ?: missingView(errorViewId)
        val alertViewId = DepositTransferR.id.interest_alert
        ViewBindings.findChildViewById<LinearLayout>(view, alertViewId) ?: missingView(alertViewId)
        val alertTextId = DepositTransferR.id.interest_alert_text
        ViewBindings.findChildViewById<TextView>(view, alertTextId) ?: missingView(alertTextId)
        val loadingViewId = DepositTransferR.id.progress_bar
        ViewBindings.findChildViewById<NccActivityIndicator>(view, loadingViewId) ?: missingView(loadingViewId)
        val signButtonId = DepositTransferR.id.sign_button
        val signButtonView = ViewBindings.findChildViewById<NccButton>(view, signButtonId)
            ?: missingView(signButtonId)
        val transferLimitAlertViewId = DepositTransferR.id.transfer_limit_alert
        ViewBindings.findChildViewById<LinearLayout>(view, transferLimitAlertViewId)
            ?: missingView(transferLimitAlertViewId)
        val transferLimitAlertTextViewId = DepositTransferR.id.transfer_limit_alert_text
        val transferLimitAlertTextViewView = ViewBindings.findChildViewById<TextView>(view, transferLimitAlertTextViewId)
            ?: missingView(transferLimitAlertTextViewId)
        binding = DepositView(stateLayoutView, fromPickerView, toPickerView, amountFieldView, stateLayoutView, maxAmountNoteView, errorViewView, signButtonView, transferLimitAlertTextViewView)

        with(requireBinding()) {

            // The deposit product from ARG_PRODUCT fills fromPicker on a redemption and toPicker
            // on a top-up; showAccountDetails fills the other picker later.
            fromPicker.apply {
                setPrimaryLabel(getString(R.string.Payment_FromAccount_Label))
                if (isRedemption) {
                    getProduct()?.getSummary(requireContext())?.let {
                        setSecondaryLabel(it)
                    }
                    getProduct()?.balance.formatOrDefault()?.let {
                        setValueDescription(it)
                    }
                }
            }

            toPicker.apply {
                setPrimaryLabel(getString(R.string.G_ToAccount_Label))
                if (!isRedemption) {
                    getProduct()?.getSummary(requireContext())?.let {
                        setSecondaryLabel(it)
                    }
                    getProduct()?.balance?.let {
                        it.formatWithUnit()?.let {
                            setValueDescription(it)
                        }
                    }
                }
            }
            amountField.addTextWatcher(AmountTextWatcher(10))
            // The apply block stores this watcher instance so setAmount and onDestroyView can
            // reach it.
            amountField.addTextWatcher(AmountWatcher(this).apply { amountWatcher = this })
            amountField.addFocusChangeListener(AmountFocusListener(this@DepositTransferFragment, this).apply { focusListener = this })
            signButton.setOnClickListener(DepositClickListener(0, this, this@DepositTransferFragment))
            // Starts disabled; AmountWatcher enables it once the amount text passes its checks.
            signButton.isEnabled = false
            errorView.setRetryOnClickListener(SearchClickListener(1, this@DepositTransferFragment))
            // The max amount note is visible only on a top-up when config.type is 1.
            torriRexMaxAmountNote.visibility = if (isRedemption ||
                config.type != 1
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        return requireBinding().root
    }

    /**
     * Detaches the watcher, focus listener and validator, then drops every view reference before
     * super.onDestroyView; from here setAmount is a no-op until the next onCreateView.
     */
    override fun onDestroyView() {
        requireBinding().apply {
            amountField.apply {
                    removeTextWatcher(amountWatcher)
                    focusListener?.let {
                        removeFocusChangeListener(it)
                    }
                    setErrorLogicCallback(null)
                }
        }
        amountWatcher = null
        focusListener = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Logs without a throwable, removes the retry label and shows the invalid-settlement-account
     * message in the error view.
     */
    override fun showSettlementAccountBlocked() {
        Analytics.tracker.logException(
            null,
            "deposittransfer_error",
            "settlement_account_blocked"
        )
        requireBinding().errorView.apply {
            retryLabel = null
            setErrorLabel(getString(R.string.error_invalid_settlement_account))
        }
        requireBinding().stateLayout.viewState = ViewState.ERROR
    }

    companion object {
        const val ARG_ACCOUNT_ID = "account_id"
        const val ARG_IS_REDEMPTION = "is_redemption"
        const val ARG_PRODUCT = "product"
    }
}
