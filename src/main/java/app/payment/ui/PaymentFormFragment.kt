/*
 * Runs a payment form on top of a shared abstract form. onCreateView inflates the payment layout
 * and binds the reference, end-to-end reference, speed, express-payment and, behind a feature
 * flag, embedded scanner views. It then hands them to a PaymentFormPresenter that createPresenter
 * assembles from services found through ScopeLookup. The presenter drives the screen by calling
 * the view methods here, and user input flows back through text watchers, focus listeners and
 * click binders that hold this fragment. Recipient, signing, account and scanner screens open
 * through result launchers, and scanner results reach the presenter via applyPaymentData.
 */
package app.payment.ui

import accountresults.AccountResultCallback
import app.payments.accounts.Product as Account
import app.payments.accounts.ProductFilterMap as ProductFilter
import accessibility.AccessibilityFocus
import app.remoteconfig.ItemStore
import app.analytics2.Analytics
import analytics.AnalyticsEvent
import analytics.TrackedScreen
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.hardware.CameraSupport
import clicklisteners.ScanMenuClickListener
import telrarix.ViewClickListener2 as SpeedPickerClickListener
import app.ui6.ViewClickBinder as ClickBinding
import com.google.android.material.appbar.AppBarLayout
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.NccStatus
import app.callbacks2.DispatchTask as ContainerScannerRunnable
import presenter.ScopeLookup
import app.transactions.ActionFunction as ExpressContainerClick
import app.toggles.FeatureToggles
import app.actions.ActionDispatcher0 as MenuItemAction
import app.actions.CallbackDispatcher as ReferenceChangedAction
import app.navigation2.ActivityResultRouter as FormResultCallback
import accountlist.PaddingInsetsListener2
import edgetoedge.setupViewEdgeToEdge
import app.dispatch4.UiActionRunnable as ScannerButtonRunnable
import layoutlisteners.ScannerButtonLayoutListener
import app.user2.UserRepository
import menubinding.MenuItemBinder
import menuitems.ToolbarMenuItem
import app.payment.form.BasePaymentPresenter
import nb.common.config.Feature
import nb.common.config.Variant
import nb.features.payment.R
import nb.features.payment.overview.view.SigningListActivity
import nb.features.payment.pay.view.RecipientActivity
import nb.features.payment.scanning.views.EmbeddedScanningView
import app.loan.invoice.PaymentType as InputFieldConfig
import app.loan.invoice.Reservation as PaymentData
import app.loan.invoice.InvoiceModifyOptions as PaymentModification
import app.loan.invoice.PaymentSpeed
import paymentresults.RecipientResultCallback
import paymentresults.SigningResultCallback
import data.repo.TransactionRepository
import app.form.input.AbstractPaymentFormFragment
import app.permissions2.PermissionRequester
import app.payment.form.PaymentFormPresenter
import app.payment.form.PaymentFormView
import app.chatrepo.ChatRepository
import app.payment.ui2.PaymentUtils
import reference.ReferenceTextWatcher
import reference.ReferenceTransformer
import app.payment5.ReferenceRules as DefaultPaymentRule
import app.payment5.PaymentVariant as PaymentRule
import scanner.ScanResult
import app.payment4.showScannerFragment
import app.notifications3.ActionHandler as ScannerButtonClick
import app.listeners.TaggedTaskRunnable as CollapseScannerRunnable
import app.account.DataSource
import app.common.bus.RxBus
import strings.Strings
import app.callbacks3.LambdaDispatcher as EndToEndReferenceChangedAction
import app.product.ProductService
import app.ui.util.ErrorMessages
import app.ui.util.KeyboardUtils
import variants.VariantChecks
import java.time.LocalDate
import faq.model.common.uitoolkit.R as UiR
import app.focus.MessageFocusListener
import app.notifications.settings.ErrorIgnoringConsumer

/**
 * Also listens for global focus changes, which collapse the embedded scanner, and for scan
 * results. View fields are assigned in onCreateView or bindViews and set back to null in
 * onDestroyView, so every use goes through a null check.
 */
class PaymentFormFragment : AbstractPaymentFormFragment(), PaymentFormView, ScanResult.Listener,
    ViewTreeObserver.OnGlobalFocusChangeListener, TrackedScreen {

    /**
     * Section whose visibility showPaymentSpeedPicker and setSpeedVisible toggle; speedPicker
     * inside it shows the chosen speed's label.
     */
    @JvmField
    var speedPickerSection: LinearLayout? = null

    @JvmField
    var speedPicker: NccDoubleTextItem? = null

    /**
     * Set in bindViews; null before the view exists and after onDestroyView.
     */
    @JvmField
    var endToEndReferenceField: NccInputField? = null

    /**
     * Reference input; its key listener and input type switch between digits-only and free text in
     * setReferenceDigitsOnly.
     */
    @JvmField
    var referenceField: NccInputField? = null

    @JvmField
    var referenceInformation: TextView? = null

    @JvmField
    var permissionErrorMessage: TextView? = null

    /**
     * In onCreateView its tag is set to the visibility it had when inflated.
     */
    @JvmField
    var embeddedScannerButton: View? = null

    @JvmField
    var embeddedScanView: EmbeddedScanningView? = null

    /**
     * Observer taken from the coordinator in onCreateView, used by onDestroyView only when the
     * window's decor view cannot be reached.
     */
    @JvmField
    var containerObserver: ViewTreeObserver? = null

    /**
     * Assigned only when PAYMENT_SCANNER_ON_FORM is enabled. It holds the coordinator the scanner
     * layout was inflated into, not the scanner layout itself. When it is null, setLoading does
     * nothing.
     */
    @JvmField
    var scannerRoot: View? = null

    /** The form's loading indicator and its main container (pre-launched scanner posts there). */
    @JvmField
    var activityIndicator: View? = null

    @JvmField
    var mainContainer: View? = null

    /**
     * App bar of the embedded scanner; showEmbeddedScanner expands it and hideScannerBar hides it.
     */
    @JvmField
    var scanAppBar: AppBarLayout? = null

    @JvmField
    var scannerHint: View? = null

    @JvmField
    var expressPaymentContainer: View? = null

    @JvmField
    var expressPaymentSwitch: NccSingleTextItem? = null

    @JvmField
    var expressPaymentExplanation: View? = null

    @JvmField
    var bottomInfo: NccStatus? = null

    /**
     * Read from the EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER argument in onCreateView. onResume then
     * schedules a scanner open, and openScanner resets it and removes the argument so the
     * pre-launch happens once and is not tracked as a button press.
     */
    @JvmField
    var preLaunchScanner: Boolean = false

    /**
     * All four launchers are registered while the fragment is being constructed, as the Activity
     * Result API requires registration before the fragment is started. productLauncher hands this
     * one to the shared form.
     */
    @JvmField
    val accountResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AccountResultCallback(2, this))

    @JvmField
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SigningResultCallback(this, 1))

    @JvmField
    val recipientLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RecipientResultCallback(1, this))

    @JvmField
    val scannerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FormResultCallback(1, this))

    /**
     * Held in a field so onDestroyView can remove the same instance it added to the scanner
     * button's tree observer.
     */
    @JvmField
    val scannerButtonLayoutListener: ScannerButtonLayoutListener = ScannerButtonLayoutListener(1, this)

    /**
     * setInfoText calls this for non-empty text and hideBottomInfo otherwise.
     */
    override fun showBottomInfo(infoText: String) {
        bottomInfo?.visibility = View.VISIBLE
        bottomInfo?.setText(infoText)
    }

    /**
     * The label is a string resource resolved through the context; if the fragment is detached,
     * the picker gets null text.
     */
    override fun setPaymentSpeed(paymentSpeed: PaymentSpeed) {
        val picker = speedPicker
        if (picker != null) {
            picker.setPrimaryText(context?.getString(paymentSpeed.label))
        }
    }

    /**
     * Arguments are applied only on first creation. After a recreation, savedInstanceState is
     * non-null, so a restored form does not get its account overwritten or the recipient picker
     * reopened.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val args = arguments
            if (args != null) {
                // An account passed by the caller becomes the presenter's from-account.
                val account = BundleCompat.getParcelable(args, "EXTRA_PRE_SELECTED_FROM_ACCOUNT", Account::class.java)
                if (account != null) {
                    (presenter as PaymentFormPresenter).setProduct(account)
                }
            }
            // Missing or false flag leaves the recipient picker closed.
            if (arguments?.getBoolean("EXTRA_SHOW_SELECT_RECIPIENT", false) == true) {
                (presenter as PaymentFormPresenter).selectRecipient()
            }
        }
    }

    override fun hideScannerBar() {
        scanAppBar?.visibility = View.GONE
    }

    /**
     * Text shorter than two characters is left unformatted; for example "1" stays as typed, while
     * "12" and longer go through PaymentUtils.formatPaymentReference.
     */
    override fun formatReferenceNumber() {
        val field = referenceField
        if (field != null) {
            val text = field.textString
            if (text.length >= 2) {
                field.setText(PaymentUtils.formatPaymentReference(text))
            }
        }
    }

    override fun setReferenceFieldVisible(visible: Boolean) {
        referenceField?.visibility = if (visible) View.VISIBLE else View.GONE
        referenceField?.setHasBottomMargin(false)
    }

    /**
     * The field's current text goes through Strings.replace with a single space and an empty
     * string before comparing. The field is rewritten only when the values differ, so an unchanged
     * value does not fire its text watchers again.
     */
    override fun setReferenceNumber(referenceNumber: String) {
        val current = referenceField?.textString?.let { Strings.replace(" ", it, "") }
        if (referenceNumber != current) {
            referenceField?.setText(referenceNumber)
        }
    }

    /**
     * An empty name falls back to the "choose account" label; the account text is always shown as
     * the tertiary label.
     */
    override fun setSelectedAccount(nameField: String, accountField: String) {
        val defaultLabel = resources.getString(UiR.string.Payment_ChooseAccount_Label)
        val label = if (nameField.isEmpty()) defaultLabel else nameField
        accountPicker.setSecondaryLabel(label)
        accountPicker.setTertiaryLabel(accountField)
    }

    override fun setExpressPaymentChecked(checked: Boolean) {
        expressPaymentSwitch?.setItemChecked(checked)
    }

    /**
     * Forwards the EXTRA_SHOW_INVOICE_TAB_FIRST argument to the recipient screen; when the
     * fragment has no activity, nothing is launched.
     */
    override fun openRecipientSelection(paymentData: PaymentData) {
        val showInvoiceTabFirst = arguments?.getBoolean("EXTRA_SHOW_INVOICE_TAB_FIRST", false) == true
        val hostActivity = activity
        if (hostActivity != null) {
            val intent = Intent(hostActivity, RecipientActivity::class.java)
            intent.putExtra("EXTRA_PAYMENT_DATA", paymentData)
            intent.putExtra("EXTRA_SHOW_INVOICE_TAB_FIRST", showInvoiceTabFirst)
            recipientLauncher.launch(intent)
        }
    }

    /** The presenter as the [PaymentFormPresenter] that [createPresenter] builds, for Java callers. */
    val formPresenter: PaymentFormPresenter
        get() = presenter as PaymentFormPresenter

    /**
     * Every dependency except the variant and payment rule is fetched from the fragment's scope by
     * class and cast. The constructor takes them in a fixed order, so the argument list must match
     * PaymentFormPresenter's parameters. The result is cast to the shared form's presenter type,
     * which is why the unchecked-cast warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePaymentPresenter<app.form.input.PaymentFormView> {
        val formVariant = variant
        val featureToggles = ScopeLookup.scopeOf(this).get(FeatureToggles::class, null, null) as FeatureToggles
        val remoteFeatures = ScopeLookup.scopeOf(this).get(ItemStore::class, null, null) as ItemStore
        val paymentService = ScopeLookup.scopeOf(this).get(TransactionRepository::class, null, null) as TransactionRepository
        val beneficiaryService = ScopeLookup.scopeOf(this).get(ChatRepository::class, null, null) as ChatRepository
        val productService = ScopeLookup.scopeOf(this).get(ProductService::class, null, null) as ProductService
        val accountService = ScopeLookup.scopeOf(this).get(DataSource::class, null, null) as DataSource
        val rxBus = ScopeLookup.scopeOf(this).get(RxBus::class, null, null) as RxBus
        val rule = paymentRule
        val userService = ScopeLookup.scopeOf(this).get(UserRepository::class, null, null) as UserRepository
        return PaymentFormPresenter(
            formVariant,
            featureToggles,
            remoteFeatures,
            paymentService,
            beneficiaryService,
            productService,
            accountService,
            rxBus,
            rule,
            userService
        ) as BasePaymentPresenter<app.form.input.PaymentFormView>
    }

    override fun setMessageFieldEnabled(enabled: Boolean) {
        messageField?.setEnabled(enabled)
    }

    override fun setReferenceCounterEnabled(enabled: Boolean) {
        referenceField?.setCounterEnabled(enabled)
    }

    /**
     * Screen path reported for tracking through TrackedScreen.
     */
    override fun getUrl(): String {
        return "/payments/payment-form"
    }

    /**
     * Runs after the shared form's own permission handling. The reference field is disabled and
     * the amount field's keyboard action set to Done only when a reference field exists and the
     * modification options forbid changing the reference.
     */
    override fun applyFieldPermissions(modify: PaymentModification) {
        super.applyFieldPermissions(modify)
        if (referenceField != null && !modify.isReference) {
            referenceField?.setEnabled(false)
            amountField?.setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
    }

    override fun setEndToEndReferenceError(errorRes: Int) {
        endToEndReferenceField?.setError(errorRes)
    }

    override fun setEndToEndReferenceMaxLength(maxLength: Int) {
        endToEndReferenceField?.setMaxCounterLength(maxLength)
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun showReferenceError(message: String?) {
        val ctx = context
        if (ctx != null) {
            val field = referenceField
            if (field != null) {
                field.setError(ErrorMessages.buildError(UiR.string.error_default, ctx, message))
            }
        }
    }

    /**
     * Uses the same two-character threshold and the same reference formatter as
     * formatReferenceNumber, applied to the message field.
     */
    override fun formatMessage() {
        val field = messageField ?: return
        val text = field.textString
        if (text.length >= 2) {
            field.setText(PaymentUtils.formatPaymentReference(text))
        }
    }

    /**
     * Adds the withdrawal flag on top of whatever extras the shared form puts on the account
     * picker intent.
     */
    override fun putProductPickerExtras(intent: Intent, account: Account?, productFilter: ProductFilter) {
        super.putProductPickerExtras(intent, account, productFilter)
        intent.putExtra("withdrawal", true)
    }

    override fun setEndToEndReferenceVisible(visible: Boolean) {
        endToEndReferenceField?.visibility = if (visible) View.VISIBLE else View.GONE
        endToEndReferenceField?.setHasBottomMargin(false)
    }

    override fun hideReferenceInformation() {
        referenceInformation?.visibility = View.GONE
    }

    override fun setExpressPaymentVisible(visible: Boolean) {
        expressPaymentContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        expressPaymentExplanation?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDueDate(date: CharSequence) {
        dueDateItem?.setPrimaryText(date)
    }

    /**
     * Only rewrites the field when the text differs, keeping its watchers quiet for an unchanged
     * value.
     */
    override fun setEndToEndReference(reference: String) {
        if (reference != endToEndReferenceField?.textString) {
            endToEndReferenceField?.setText(reference)
        }
    }

    /**
     * Errors on the reference field are manual with no error-logic callback, so they only appear
     * through setError calls such as showReferenceError. The reference transformer is attached
     * only when VariantChecks.countryCode returns 2 for this variant. Both reference fields report
     * edits through ReferenceTextWatcher to actions that hold this fragment.
     */
    override fun bindViews(container: View, config: InputFieldConfig?) {
        super.bindViews(container, null)
        val field = container.findViewById<NccInputField>(R.id.payment_reference_editor_wrapper)
        field.behaviour.manualErrors = true
        field.setErrorLogicCallback(null)
        field.addFocusChangeListener(FocusListener(this, 0))
        val formVariant = variant
        field.setTextTransformer(
            if (VariantChecks.countryCode(formVariant, "variant", formVariant, "variant") == 2) ReferenceTransformer() else null
        )
        field.addTextWatcher(ReferenceTextWatcher(formVariant, ReferenceChangedAction(6, this)))
        referenceField = field
        referenceInformation = container.findViewById(R.id.reference_and_message_information)
        val endToEndField = container.findViewById<NccInputField>(R.id.payment_end_to_end_reference_editor_wrapper)
        endToEndField.addTextWatcher(ReferenceTextWatcher(formVariant, EndToEndReferenceChangedAction(4, this)))
        endToEndField.addFocusChangeListener(EndToEndReferenceFocusListener(this))
        endToEndReferenceField = endToEndField
    }

    override fun onPreselectedAccount(account: Account?) {}

    /**
     * Does nothing unless the scan view exists and is visible. The collapse is posted to the scan
     * view, after 500 ms when delayed and on the next loop pass otherwise. Date picker, next,
     * recipient selection, focus changes and pause all call it with no delay.
     */
    override fun collapseScanner(delayed: Boolean) {
        val view = embeddedScanView
        if (view != null && view.visibility == View.VISIBLE) {
            embeddedScanView?.postDelayed(CollapseScannerRunnable(5, this), if (delayed) 500L else 0L)
        }
    }

    /**
     * Builds the payment rule for the given variant with this fragment's feature flags.
     */
    override fun createPaymentRule(v: Variant): PaymentRule {
        return DefaultPaymentRule(v, features)
    }

    override fun showDatePicker(initialDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
        collapseScanner(false)
        super.showDatePicker(initialDate, minDate, maxDate)
    }

    override fun clearReferenceFocus() {
        referenceField?.clearFocus()
    }

    override fun productLauncher(): ActivityResultLauncher<Intent> {
        return accountResultLauncher
    }

    /**
     * Digits-only mode installs DigitsOnlyKeyListener and returns. Free-text mode clears the key
     * listener before setting the input type, so the input type decides what the keyboard allows.
     * setKidMode routes here.
     */
    override fun setReferenceDigitsOnly(digitsOnly: Boolean) {
        val field = referenceField
        if (field != null) {
            if (digitsOnly) {
                field.setKeyListener(DigitsOnlyKeyListener())
                return
            }
            field.setKeyListener(null)
            // Text, capital characters, visible password, no suggestions
            field.setInputType(528529)
        }
    }

    override val titleRes: Int get() {
        return UiR.string.Payment_Form_Title
    }

    override fun setEndToEndReferenceCounterEnabled(enabled: Boolean) {
        endToEndReferenceField?.setCounterEnabled(enabled)
    }

    override fun setupMessageField() {
        messageField?.addFocusChangeListener(MessageFocusListener(this, 0))
    }

    override fun showReferenceInformation(textRes: Int) {
        referenceInformation?.visibility = View.VISIBLE
        referenceInformation?.setText(textRes)
    }

    override fun hideBottomInfo() {
        bottomInfo?.visibility = View.GONE
    }

    override fun onNextClicked() {
        collapseScanner(false)
        super.onNextClicked()
    }

    override fun resetReferenceInformationColor() {
        val info = referenceInformation
        if (info != null) {
            info.setTextColor(info.context.getColor(R.color.placeholder_color))
        }
    }

    /**
     * requireActivity throws if the fragment is detached. The scanner collapses and the keyboard
     * is hidden before the presenter opens recipient selection.
     */
    override fun setUpContent() {
        collapseScanner(false)
        KeyboardUtils.hideKeyboard(requireActivity().currentFocus)
        (presenter as PaymentFormPresenter).selectRecipient()
    }

    /**
     * restartInput makes the keyboard already shown for the field pick up the new action now
     * instead of on the next focus.
     */
    override fun setReferenceImeNext(next: Boolean) {
        val field = referenceField
        if (field != null) {
            field.setImeOptions(if (next) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE)
            val input: View? = field.input
            if (input != null) {
                val ctx = input.context
                if (ctx != null) {
                    ctx.getSystemService(InputMethodManager::class.java)?.restartInput(input)
                }
            }
        }
    }

    /**
     * Scan results from the embedded scanner take the same presenter path as results from the full
     * scanner in onActivityResult.
     */
    override fun onScanResult(paymentData: PaymentData) {
        val formPresenter = presenter as PaymentFormPresenter?
        formPresenter?.applyPaymentData(paymentData)
    }

    /**
     * Missing data or a missing EXTRA_PAYMENT_DATA parcel is ignored, and this request code never
     * reaches the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the scanner started in launchScanner
        if (requestCode == 6001) {
            if (data != null) {
                val extras = data.extras
                val paymentData = if (extras != null) {
                    BundleCompat.getParcelable(extras, "EXTRA_PAYMENT_DATA", PaymentData::class.java)
                } else {
                    null
                }
                if (paymentData != null) {
                    val formPresenter = presenter as PaymentFormPresenter?
                    formPresenter?.applyPaymentData(paymentData)
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Gives three outcomes. An immediate true when the permission check returns 0, a failure
     * carrying "No camera" when CameraSupport reports no camera, and otherwise the result of the
     * permission request from PermissionRequester.
     */
    fun requestCameraPermission(): F8.n_2<Boolean> {
        if (o2.a_2.a(requireActivity(), "android.permission.CAMERA") == 0) {
            return F8.n_2.i(true)
        }
        if (!CameraSupport.isAvailable(requireContext())) {
            return F8.n_2.f(Throwable("No camera"))
        }
        return PermissionRequester.requestPermissions(requireActivity(), "android.permission.CAMERA").m()
    }

    /**
     * The app bar is expanded before the permission result arrives. ScanningVisibilityConsumer
     * gets the view lifecycle owner, the root view and the animation, and errors go to
     * ErrorIgnoringConsumer.
     */
    fun showEmbeddedScanner(view: View, animation: TranslateAnimation) {
        scanAppBar?.setExpanded(true)
        val owner = viewLifecycleOwner
        requestCameraPermission().l(ScanningVisibilityConsumer(this, owner, view, animation), ErrorIgnoringConsumer)
    }

    /**
     * Clears the current focus first; with no activity, nothing happens. The embedded scanner is
     * used only when PAYMENT_SCANNER_ON_FORM is on and PAYMENT_SCANNER_FULL_ON_FORM is off;
     * otherwise the presenter's attached view launches the full scanner.
     */
    fun openScanner() {
        val hostActivity = activity
        if (hostActivity != null) {
            hostActivity.currentFocus?.clearFocus()
            if (!features.isEnabled(Feature.PAYMENT_SCANNER_FULL_ON_FORM) && features.isEnabled(Feature.PAYMENT_SCANNER_ON_FORM)) {
                // The slide starts half the scanner height above its resting place; for example, a
                // 400 px height gives a 300 ms slide from -200 px to 0.
                val offset = resources.getDimensionPixelSize(R.dimen.embedded_scanner_height) / 2
                val animation = TranslateAnimation(0.0f, 0.0f, -offset.toFloat(), 0.0f)
                animation.duration = 300L
                animation.interpolator = LinearInterpolator()
                val root = scannerRoot
                if (root != null) {
                    showEmbeddedScanner(root, animation)
                }
            } else {
                val formPresenter = presenter as PaymentFormPresenter?
                if (formPresenter != null) {
                    formPresenter.attachedView().launchScanner(formPresenter.paymentData)
                }
            }
            // A pre-launched open is consumed here, and only opens the user triggers are tracked.
            if (preLaunchScanner) {
                preLaunchScanner = false
                arguments?.remove("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER")
            } else {
                Analytics.trackEvent("Open-scanner-in-pay-to-others", AnalyticsEvent.Type.BUTTON, null)
            }
        }
    }

    override fun focusEndToEndReference() {
        endToEndReferenceField?.requestInputFocus()
    }

    override fun focusReference() {
        referenceField?.requestInputFocus()
    }

    override fun setReferenceFieldEnabled(enabled: Boolean) {
        referenceField?.setEnabled(enabled)
    }

    override fun getCategory(): String? {
        return null
    }

    /**
     * Besides turning the information text red, it sends a focus accessibility event and moves
     * accessibility focus there so the error is announced.
     */
    override fun showReferenceInformationError() {
        val info = referenceInformation
        if (info != null) {
            info.setTextColor(info.context.getColor(com.cydalia.ncc.R.color.ncc_error))
            info.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            AccessibilityFocus.request(info)
        }
    }

    /**
     * Registered only when the scanner feature is on; any focus move in the window collapses the
     * scanner at once.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        collapseScanner(false)
    }

    /**
     * bindViews runs before the remaining lookups so the reference fields exist before anything
     * else touches them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payment_fragment, container, false)
        setAccountSelectorView(view.findViewById(R.id.payment_account_selector))
        bindViews(view, null)
        speedPickerSection = view.findViewById(R.id.payment_speed_picker_section)
        speedPicker = view.findViewById(R.id.payment_speed_picker)
        permissionErrorMessage = view.findViewById(nb.features.products_common.R.id.account_permission_error_message)
        activityIndicator = view.findViewById<View>(R.id.payment_form_activity_indicator)
        mainContainer = view.findViewById<View>(R.id.main_container)
        // The loading swap of the shared form (setSubmitLoading) shows the indicator in place of the form.
        contentView = activityIndicator
        scrollView = mainContainer
        bottomInfo = view.findViewById(R.id.bottom_info)
        // The recipient row starts with the "choose recipient" label until showRecipient replaces
        // it.
        accountPicker.setSecondaryLabel(resources.getString(UiR.string.Payments_ChooseRecipient_mobile))
        if (features.isEnabled(Feature.PAYMENT_SCANNER_ON_FORM)) {
            val coordinator = view.findViewById<ViewGroup>(R.id.coordinator_view)
            // With attachToRoot true, inflate returns the coordinator it attached to, so
            // scannerRoot and the lookups below search the whole coordinator.
            val root = inflater.inflate(R.layout.embedded_scanner_view, coordinator, true)
            scannerRoot = root
            scanAppBar = root?.findViewById(R.id.scan_layout)
            embeddedScanView = scannerRoot?.findViewById(R.id.embedded_scan_view)
            val button = scannerRoot?.findViewById<View>(R.id.embedded_scanner_button)
            embeddedScannerButton = button
            if (button != null) {
                button.tag = button.visibility
            }
            // Layout listener and focus listener added here are both removed in onDestroyView.
            embeddedScannerButton?.viewTreeObserver?.addOnGlobalLayoutListener(scannerButtonLayoutListener)
            val observer = coordinator.viewTreeObserver
            containerObserver = observer
            observer?.addOnGlobalFocusChangeListener(this)
            val scanButton = embeddedScannerButton
            if (scanButton != null) {
                ClickBinding.setOnClick(scanButton, ScannerButtonClick(5, this))
            }
        }
        preLaunchScanner = arguments?.getBoolean("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", false) == true
        val expressSwitch = view.findViewById<NccSingleTextItem>(R.id.express_payment_switch)
        expressPaymentSwitch = expressSwitch
        expressSwitch?.setSwitchOnCheckedListener(ExpressToggleListener(this))
        val expressContainer = view.findViewById<View>(R.id.express_payment_container)
        expressPaymentContainer = expressContainer
        if (expressContainer != null) {
            ClickBinding.setOnClick(expressContainer, ExpressContainerClick(6, this))
        }
        expressPaymentExplanation = view.findViewById(R.id.express_payment_explanation)
        // Applies the edge-to-edge insets setup to the root view.
        setupViewEdgeToEdge(view, features, PaddingInsetsListener2(1))
        return view
    }

    /**
     * Opens the full scanner only when permission is granted; a denial or an error is swallowed.
     * The result comes back under request code 6001 in onActivityResult.
     */
    override fun launchScanner(paymentData: PaymentData) {
        requestCameraPermission().l(I8.e_2<Boolean> { granted ->
            if (granted) {
                val hostActivity = requireActivity()
                showScannerFragment(6001, variant.id(), this, hostActivity, paymentData, preLaunchScanner)
            }
        }, I8.e_2<Throwable> { })
    }

    /**
     * Listener removal and reference clearing happen before super so nothing keeps the destroyed
     * view alive.
     */
    override fun onDestroyView() {
        if (features.isEnabled(Feature.PAYMENT_SCANNER_ON_FORM)) {
            // The observer taken in onCreateView is merged into the window's observer on attach,
            // so the listener is removed from the window's observer.
            val observer = activity?.window?.decorView?.viewTreeObserver ?: containerObserver
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException.
            if (observer != null && observer.isAlive) {
                observer.removeOnGlobalFocusChangeListener(this)
            }
        }
        speedPickerSection = null
        speedPicker = null
        referenceInformation = null
        referenceField = null
        endToEndReferenceField = null
        // Removed before the button reference is dropped, since the button is needed to reach its
        // observer.
        embeddedScannerButton?.viewTreeObserver?.removeOnGlobalLayoutListener(scannerButtonLayoutListener)
        embeddedScannerButton = null
        embeddedScanView = null
        permissionErrorMessage = null
        scannerRoot = null
        scanAppBar = null
        scannerHint = null
        expressPaymentContainer = null
        expressPaymentSwitch = null
        expressPaymentExplanation = null
        super.onDestroyView()
    }

    /**
     * Does nothing when the scanner feature is off. While loading, the scanner area hides and the
     * scan view closes. The scanner button is made visible unless a hint is showing, so the button
     * is back once loading ends. When loading ends, only the scanner area is shown again.
     */
    override fun setLoading(loading: Boolean) {
        val root = scannerRoot
        if (root != null) {
            root.visibility = if (loading) View.GONE else View.VISIBLE
            if (loading) {
                val hint = scannerHint
                if (hint == null || hint.visibility != View.VISIBLE) {
                    embeddedScannerButton?.visibility = View.VISIBLE
                }
                embeddedScanView?.visibility = View.GONE
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing signing list in the task and drops the screens
     * above it.
     */
    override fun openSigningList(paymentData: PaymentData) {
        val hostActivity = activity
        if (hostActivity != null) {
            val intent = Intent(hostActivity, SigningListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("EXTRA_PAYMENT_DATA", paymentData)
            signingLauncher.launch(intent)
        }
    }

    /**
     * Hiding only changes visibility. Showing sets the title: null when no resource is given or
     * the fragment is detached. The click listener is reattached on each show.
     */
    override fun showPaymentSpeedPicker(visible: Boolean, speedTitleRes: Int?) {
        if (!visible) {
            speedPickerSection?.visibility = View.GONE
        } else {
            val picker = speedPicker
            if (picker != null) {
                var title: String? = null
                if (speedTitleRes != null) {
                    val ctx = context
                    if (ctx != null) {
                        title = ctx.getString(speedTitleRes)
                    }
                }
                picker.setPrimaryText(title)
            }
            speedPickerSection?.visibility = View.VISIBLE
            speedPicker?.setOnClickListener(SpeedPickerClickListener(this, 1))
        }
    }

    /**
     * Refreshes accounts after the shared form has recorded the selection.
     */
    override fun onAccountSelected(account: Account) {
        super.onAccountSelected(account)
        accountRefresher.refresh()
    }

    override fun setReferenceMaxLength(maxLength: Int) {
        referenceField?.setMaxCounterLength(maxLength)
    }

    override fun onPause() {
        collapseScanner(false)
        super.onPause()
    }

    /**
     * The menu provider is tied to the view lifecycle at STARTED, so the scan item is shown only
     * while the view is started and is dropped when the view is destroyed. onMenuItemSelected
     * returns false because clicks go through the item's own listener.
     */
    override fun addScanMenuItem() {
        val lifecycle = viewLifecycleOwner.lifecycle
        val item = ToolbarMenuItem(UiR.drawable.info, UiR.string.scan_invoice_title, lifecycle, ScanMenuClickListener(this, 2))
        val binder = MenuItemBinder(item, MenuItemAction(7, this))
        val hostActivity: ComponentActivity = requireActivity()
        hostActivity.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                binder.addTo(menu, requireContext())
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * The scanner open is posted 100 ms after resume, preferably on the scanner button, and
     * otherwise on the main container. The early return stops both from being posted.
     */
    override fun onResume() {
        super.onResume()
        if (preLaunchScanner) {
            val button = embeddedScannerButton
            if (button != null) {
                button.postDelayed(ScannerButtonRunnable(5, this), 100L)
                return
            }
            mainContainer?.postDelayed(ContainerScannerRunnable(5, this), 100L)
        }
    }

    override fun setReferenceErrorRes(errorRes: Int) {
        val field = referenceField
        if (field != null) {
            field.setError(getString(errorRes))
        }
    }

    /**
     * A shown error also takes accessibility focus so it is announced.
     */
    override fun setAccountPermissionErrorVisible(visible: Boolean) {
        val message = permissionErrorMessage
        if (message != null) {
            message.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                AccessibilityFocus.request(message)
            }
        }
    }

    // The view members the presenter drives beyond the shared form's, on this form's views.

    override fun showRecipient(name: String, account: String) {
        // Recipient name and account go on the recipient row's second and third labels.
        toAccountPicker?.setSecondaryLabel(name)
        toAccountPicker?.setTertiaryLabel(account)
    }

    override fun showRecipientLoading() {
        // The loading text replaces only the account line; the name stays.
        toAccountPicker?.setTertiaryLabel(getString(UiR.string.G_LoadingPleaseWait))
    }

    override fun showRecipientError(code: String?) {
        val ctx = context ?: return
        // Detached fragments skip the error, since building the message needs a context.
        setToAccountError(ErrorMessages.buildError(UiR.string.error_default, ctx, code))
    }

    override fun lockRecipient() {
        toAccountPicker?.isEnabled = false
    }

    override fun setSaveEnabled(enabled: Boolean) {
        confirmButton?.isEnabled = enabled
    }

    override fun showSameAccountError(visible: Boolean) {
        setAccountsSameErrorVisible(visible)
    }

    override fun showAccountError(code: String?) {
        val ctx = context ?: return
        setFromAccountError(ErrorMessages.buildError(UiR.string.error_default, ctx, code))
    }

    override fun setAccountSelectionEnabled(enabled: Boolean) {
        fromAccountPicker?.isEnabled = enabled
    }

    override fun showGiroNotAllowedError(visible: Boolean) {
        // A false value leaves any existing from-account error in place.
        if (visible) {
            setFromAccountError(getString(UiR.string.Payments_GiroNotAllowed_Error))
        }
    }

    /** Fills the amount and message fields from [paymentData]. */
    override fun showPaymentData(paymentData: PaymentData) {
        // Null amount or message leaves the current field value untouched.
        paymentData.amount?.let { setAmountValue(it) }
        paymentData.message?.let { setMessage(it) }
    }

    /** [status] is the reference length the recipient's bank allows (see ReferenceRules.resolveLength). */
    override fun setReferenceStatus(status: Int) {
        referenceField?.setMaxCounterLength(status)
    }

    override fun setReferenceClearVisible(visible: Boolean) {
        referenceField?.setClearButtonVisible(visible)
    }

    override fun resetReferenceValidation() {
        referenceField?.clearError()
    }

    override fun clearReferenceError() {
        referenceField?.clearError()
    }

    override fun setReferenceInfoVisible(visible: Boolean) {
        referenceInformation?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A KID reference holds digits only. */
    override fun setKidMode(kidMode: Boolean) {
        setReferenceDigitsOnly(kidMode)
    }

    override fun showReferenceOrMessageRequired() {
        // The error is shown on the reference field even though it covers the message too.
        referenceField?.setError(UiR.string.error_MessageOrReferenceIsRequired)
    }

    override fun setEndToEndFieldVisible(visible: Boolean) {
        setEndToEndReferenceVisible(visible)
    }

    override fun setEndToEndReferenceStatus(status: Int) {
        endToEndReferenceField?.setMaxCounterLength(status)
    }

    override fun setEndToEndClearVisible(visible: Boolean) {
        endToEndReferenceField?.setClearButtonVisible(visible)
    }

    override fun clearEndToEndReferenceError() {
        endToEndReferenceField?.clearError()
    }

    override fun showMessage(message: String) {
        setMessage(message)
    }

    override fun clearMessage() {
        messageField?.setText("")
    }

    override fun clearMessageError() {
        messageField?.clearError()
    }

    override fun setMessageEnabled(enabled: Boolean) {
        setMessageFieldEnabled(enabled)
    }

    override fun setMessageHint(hintRes: Int) {
        setMessageFieldName(hintRes)
    }

    override fun setMessageMaxLength(maxLength: Int) {
        setMaxMessageLength(maxLength)
    }

    override fun showError(message: String) {
        showSnackbarError(message)
    }

    override fun setDateSelectionEnabled(enabled: Boolean) {
        setDueDateEnabled(enabled)
    }

    override fun hideDateSelection() {
        // Hidden only; nothing here shows it again.
        dueDateItem?.visibility = View.GONE
    }

    override fun hideRecurringOption() {
        setRecurrenceRowVisible(false)
    }

    /** The presenter's name for [showPaymentSpeedPicker]; [speed] is the payment's speed value, shown by its title. */
    override fun setupSpeedSelector(visible: Boolean, speed: String?) =
        showPaymentSpeedPicker(visible, PaymentSpeed.entries.firstOrNull { it.value == speed }?.label)

    override fun setSpeedVisible(visible: Boolean) {
        speedPickerSection?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSpeedSelectionEnabled(enabled: Boolean) {
        // The speed picker and the express switch are enabled or disabled together.
        speedPicker?.isEnabled = enabled
        expressPaymentSwitch?.isEnabled = enabled
    }

    override fun setSelectedSpeed(speed: PaymentSpeed) {
        // Only EXPRESS checks the switch; every other speed unchecks it.
        setExpressPaymentChecked(speed == PaymentSpeed.EXPRESS)
    }

    override fun showSpeed(speed: PaymentSpeed) {
        setPaymentSpeed(speed)
    }

    override fun showScannerButton() {
        embeddedScannerButton?.visibility = View.VISIBLE
    }

    override fun showOcrError(code: String?) {
        val ctx = context ?: return
        // Scan errors show on the message field; a detached fragment skips them.
        showMessageError(ErrorMessages.buildError(UiR.string.error_default, ctx, code))
    }

    /** The payment went through: the form closes. */
    override fun showSuccess() {
        close()
    }

    override fun hideKeyboard() {
        hideKeyboard2()
    }

    /** An own account picked as recipient is shown on the recipient row. */
    override fun onToAccountSelected(product: Account) {
        // Skipped when detached or after the state is saved. A null summary becomes an empty name,
        // and the raw number fills the account line.
        if (activity != null && !isStateSaved) {
            showRecipient(product.getSummary(requireActivity()).orEmpty(), product.rawNumber)
        }
    }

    override fun setAmountLabel(label: String) {
        amountField?.setFieldName(label)
    }

    /** Shows [text] in the bottom info (e.g. the free withdrawals left); null hides it. */
    override fun setInfoText(text: CharSequence?) {
        // Null and empty text both hide the bottom info.
        if (text.isNullOrEmpty()) hideBottomInfo() else showBottomInfo(text.toString())
    }

    override fun showRecurrenceDialog() {
        val formPresenter = presenter
        // Opens recurrence with the presenter's payment data and the due date from its payment
        // copy.
        openRecurrence(formPresenter.paymentData, formPresenter.paymentCopy.dueDate, false)
    }
}
