/*
 * Runs a camera screen that scans a payment code and fills account, reference and amount fields,
 * with a PaymentScanPresenter making the decisions and this fragment, as its CodeScannerView,
 * applying them to views. onCreateView binds the view fields and click listeners, onViewCreated
 * hands the fragment arguments to the presenter, and onResume builds a CameraPreviewController and
 * attaches it to the presenter. onPause and onDestroyView release that controller, so each resume
 * works with a fresh one. Scan results arrive through showRange, which writes changed values into
 * the fields and pulses them, and openScreen/launchIntent return the result intent to the host
 * activity. The view fields are nulled in onDestroyView, so callbacks that use !! on them expect a
 * live view.
 */
package app.payment4

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.actions.ActionClickListener
import app.actions.ButtonClickListener
import app.analytics2.InsetsMarginListener
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.common.text.TransitionInsetsListener
import app.di.Injector
import app.dispatch3.ActionRunnable2
import app.dispatch4.InsetsErrorHandler
import app.factories.formatWithSymbol
import app.fragment.BaseMvpFragment
import app.loan.invoice.OcrRequest
import app.loan.invoice.Reservation
import telrarix.SigningSettingsClickListener
import telrarix.ViewClickListener2
import app.mvp.Presenter
import app.ocr.recognition.PaymentScanPresenter
import app.payment5.ReferenceRules
import app.scanner.CodeScannerView
import textfield.ClickListener
import app.ui.insets.WindowInsetsHandler
import app.ui.util.VibrationUtils
import app.ui.util.resolveThemeResourceId
import app.ui2.ActionClickListener2
import telrarix.IndexedClickListener
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.R as NccR
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.payment.R
import nb.features.payment.pay.view.PaymentScannerHelpFragment
import nb.features.payment.scanning.ScanningActivity
import scanner.CameraPreviewController

class PaymentScannerFragment :
    BaseMvpFragment<CodeScannerView, PaymentScanPresenter>(),
    CodeScannerView,
    PaymentScannerHelpFragment.HelpCallback,
    ScreenInfo {

    /**
     * View references are set in onCreateView and cleared in onDestroyView; any method that
     * dereferences them with !! throws if it runs outside that window.
     */
    var previewView: PreviewView? = null
    var helpText: TextView? = null
    /**
     * Non-null only between a successful onResume and the next releaseScanner call.
     */
    var scannerController: CameraPreviewController? = null
    var flashlightButton: AppCompatImageView? = null
    var helpButton: View? = null

    var accountField: NccInputField? = null
    var referenceField: NccInputField? = null
    var amountField: NccInputField? = null
    var continueButton: View? = null
    var scanOverlay: View? = null
    var fieldsScrollView: ScrollView? = null
    var scanCompletedView: View? = null
    var scanCompletedInstruction: View? = null
    var hintView: View? = null
    var flashlightHelpContainer: View? = null
    /**
     * Only read by showError, which does nothing while this stays null.
     */
    var scanningActivity: ScanningActivity? = null

    /**
     * Filled in onCreate only when still null, so a value set before onCreate is kept.
     */
    var paymentRepository: FeatureFlags? = null

    /**
     * ReferenceRules and the presenter share the same injected AppVariant instance.
     */
    override fun createPresenter(): PaymentScanPresenter {
        val appVariant = Injector.get(AppVariant::class.java)
        val featureFlags = Injector.get(FeatureFlags::class.java)
        return PaymentScanPresenter(ReferenceRules(appVariant, featureFlags), appVariant, true)
    }

    override fun getCategory() = "/payments/payment-code-scanner"

    override fun getText2(): CharSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no context no layout is inflated and none of the view fields are bound, so later
        // callbacks that use !! on them would throw.
        if (context == null) return null
        val view = inflater.inflate(R.layout.payment_scanning_fragment_barcode_qr, container, false)
        previewView = view.findViewById(R.id.preview_view)
        helpText = view.findViewById(R.id.help_text)

        val backButton = view.findViewById<View>(R.id.back_button)
        // Only a Reservation passed under EXTRA_PAYMENT_DATA whose visible flag is false swaps in
        // the back-arrow drawable; a missing argument keeps the layout's own background.
        arguments?.getParcelable<Reservation>(EXTRA_PAYMENT_DATA)?.let {
            if (!it.visible) backButton.background = requireContext().getDrawable(UiToolkitR.drawable.uitk_arrow_back)
        }
        backButton.setOnClickListener(ActionClickListener(4, this))

        helpButton = view.findViewById(R.id.scanner_help)
        helpButton!!.setOnClickListener(ButtonClickListener(4, this))

        flashlightHelpContainer =
            view.findViewById(R.id.flashlight_help_text_container)

        flashlightButton = view.findViewById<AppCompatImageView>(R.id.flashlight).apply {
            // The button is only wired on devices that report a camera flash; elsewhere it is
            // GONE, so it takes no space in the layout.
            if (activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) == true) {
                setOnClickListener(SigningSettingsClickListener(this@PaymentScannerFragment, 1))
            } else {
                visibility = View.GONE
            }
            // The selected state read here is the one setFlashState writes, so the label tracks
            // the current flash state.
            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val isSelected = host.isSelected
                    // Describe the click action as what it will do next
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        getString(
                            if (isSelected) {
                                UiToolkitR.string.CodeScanner_Flash_Off
                            } else {
                                UiToolkitR.string.CodeScanner_Flash_On
                            }
                        )
                    ).apply {
                        info.addAction(this)
                    }
                }
            })
        }

        scanOverlay = view.findViewById(R.id.scan_overlay)
        fieldsScrollView = view.findViewById(R.id.scanner_fields_scroll)
        scanCompletedView = view.findViewById(R.id.scan_completed)
        scanCompletedInstruction =
            view.findViewById(R.id.scan_completed_instruction)
        hintView = view.findViewById(R.id.scanner_hint)

        // Each input field gets its own listener type and index, all routing taps back to this
        // fragment.
        accountField = view.findViewById<NccInputField>(R.id.scanner_account).apply {
            setInputFieldClickListener(ActionClickListener2(3, this@PaymentScannerFragment))
        }

        referenceField = view.findViewById<NccInputField>(R.id.scanner_reference).apply {
            setInputFieldClickListener(ClickListener(5, this@PaymentScannerFragment))
        }

        amountField = view.findViewById<NccInputField>(R.id.scanner_amount).apply {
            setInputFieldClickListener(ViewClickListener2(this@PaymentScannerFragment, 2))
        }

        continueButton = view.findViewById(R.id.scanner_continue)
        continueButton!!.setOnClickListener(telrarix.ActionClickListener(5, this))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the view fields are already bound when the presenter
        // restores from the arguments.
        super.onViewCreated(view, savedInstanceState)
        (presenter as PaymentScanPresenter).restoreState(arguments)
    }

    override fun onHelpAction() {
        (presenter as PaymentScanPresenter).scanPaused = false
    }

    override fun getUrl() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (paymentRepository == null) {
            paymentRepository = Injector.get(FeatureFlags::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // If building or attaching the controller throws, whatever was created is released and the
        // screen is left through a back press instead of showing a dead preview.
        try {
            val controller = CameraPreviewController(
                requireContext(),
                viewLifecycleOwner,
                previewView!!
            )
            scannerController = controller
            (presenter as PaymentScanPresenter).attachScanner(controller)
        } catch (e: Exception) {
            releaseScanner()
            activity?.onBackPressed()
        }
    }

    override fun onPause() {
        // Releasing on every pause pairs with onResume building a new controller, so the camera is
        // not held while the fragment is in the background.
        releaseScanner()
        super.onPause()
    }

    override fun onDestroyView() {
        // The controller is released before the view references it depends on are dropped.
        releaseScanner()
        scannerController = null
        previewView = null
        helpText = null
        flashlightButton = null
        helpButton = null
        accountField = null
        referenceField = null
        amountField = null
        continueButton = null
        scanOverlay = null
        fieldsScrollView = null
        scanCompletedView = null
        scanCompletedInstruction = null
        hintView = null
        flashlightHelpContainer = null
        super.onDestroyView()
    }

    /**
     * A second call finds the controller already null and does nothing.
     */
    fun releaseScanner() {
        scannerController?.release()
        scannerController = null
    }

    override fun setFlashState(enabled: Boolean) {
        // Does nothing once flashlightButton is null after onDestroyView.
        flashlightButton?.apply {
            isSelected = enabled
            val fragmentContext = requireContext()
            // The announcement names the new state: enabled true selects the button and speaks
            // Flash_On.
            val announcement = getString(
                if (isSelected) {
                    UiToolkitR.string.CodeScanner_Flash_On
                } else {
                    UiToolkitR.string.CodeScanner_Flash_Off
                }
            )
            val manager =
                fragmentContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The event is only built and sent while accessibility is on.
            if (manager.isEnabled) {
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                event.text.add(announcement)
                manager.sendAccessibilityEvent(event)
            }
        }
    }

    override fun setProgress(uri: Int) {
        // The Int is a string resource id shown in the help text in the error colour; the call is
        // skipped when the fragment has no context.
        context ?: return
        helpText!!.let {
            it.setText(uri)
            it.setTextColor(requireContext().getColor(NccR.color.ncc_error))
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        continueButton!!.isEnabled = enabled
    }

    override fun showItems(
        includeVirtualCode: Boolean,
        enableHelp: Boolean,
        fieldTypesToFill: Array<OcrRequest.OcrType>?,
        showCameraView: Boolean
    ) {
        // The virtual barcode button is looked up on every call and gets a new click listener each
        // time.
        requireView().findViewById<View>(R.id.virtual_barcode_button)
            .apply {
                setOnClickListener(app.ui2.ButtonClickListener(1, this@PaymentScannerFragment))
                visibility = if (includeVirtualCode) View.VISIBLE else View.GONE
            }

        // A shown camera view means overlay and hint are visible and the static viewfinder is
        // hidden; false gives the reverse.
        scanOverlay!!.visibility = if (showCameraView) View.VISIBLE else View.GONE
        hintView!!.visibility = if (showCameraView) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.barcode_viewfinder_view).visibility =
            if (showCameraView) View.GONE else View.VISIBLE
        helpButton!!.visibility = if (enableHelp) View.VISIBLE else View.GONE
        // A null or empty fieldTypesToFill hides both the fields scroll area and the continue
        // button.
        fieldsScrollView!!.visibility =
            if (fieldTypesToFill?.isNotEmpty() == true) View.VISIBLE else View.GONE

        continueButton!!.visibility =
            if (fieldTypesToFill?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // Reference number and message share one field, and other types are skipped. This only makes
        // fields visible; it never hides one.
        fieldTypesToFill?.forEach {
            when (it) {
                OcrRequest.OcrType.OCR_AMOUNT -> amountField
                OcrRequest.OcrType.OCR_ACCOUNT -> accountField
                OcrRequest.OcrType.OCR_REFERENCE_NUMBER, OcrRequest.OcrType.OCR_MESSAGE -> referenceField
                else -> null
            }?.visibility = View.VISIBLE
        }

        // Insets listeners go on only when the array is non-null, even if it is empty.
        fieldTypesToFill?.let {
            ViewCompat.setOnApplyWindowInsetsListener(
                requireView().findViewById(R.id.scanner_fields_scroll),
                InsetsErrorHandler(6)
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                requireView().findViewById(R.id.scanner_continue),
                InsetsMarginListener(5)
            )
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById(R.id.payment_viewfinder_barcode_qr_layout),
            // The tree's TransitionInsetsListener has one form (left, top and right margins from
            // the system bars); the kind 10 and field-type arguments of the call had no other.
            TransitionInsetsListener()
        )

        // The top constraint layout gets a WindowInsetsHandler whatever the arguments are.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById(R.id.barcode_qr_top_constraint_layout),
            WindowInsetsHandler()
        )
    }

    /**
     * Uses the same type-to-field mapping as showItems: reference number and message both clear
     * referenceField, and unlisted types clear nothing.
     */
    override fun addItem(type: OcrRequest.OcrType) {
        val field: NccInputField? = when (type) {
            OcrRequest.OcrType.OCR_AMOUNT -> amountField
            OcrRequest.OcrType.OCR_ACCOUNT -> accountField
            OcrRequest.OcrType.OCR_REFERENCE_NUMBER, OcrRequest.OcrType.OCR_MESSAGE -> referenceField
            else -> null
        }
        field?.setText("")
        // Whatever the type, the screen goes back to its scanning look: completed view hidden,
        // flashlight help and hint shown.
        scanCompletedView!!.visibility = View.GONE
        flashlightHelpContainer!!.visibility = View.VISIBLE
        hintView!!.visibility = View.VISIBLE
    }

    override fun showRange(newData: Reservation, oldData: Reservation) {
        // Every field is updated, so no short-circuiting here
        val hasChanged = updateFieldIfChanged(newData.code, oldData.code, accountField!!) or
                updateFieldIfChanged(newData.location, oldData.location, referenceField!!) or
                updateFieldIfChanged(newData.message, oldData.message, referenceField!!) or
                // Both prices go through formatWithSymbol(null, …), so the comparison is between
                // formatted strings. Example: code unchanged and price going from null to a value
                // updates only the amount and sets hasChanged to true.
                updateFieldIfChanged(
                    newData.price?.let { formatWithSymbol(null, it) },
                    oldData.price?.let { formatWithSymbol(null, it) },
                    amountField!!
                )

        if (hasChanged) {
            // The overlay pulse and the 300 ms vibration happen once per update, not once per
            // changed field.
            pulseBackground(scanOverlay!!, NccR.color.ncc_black)
            VibrationUtils.vibrate(requireContext(), 300L)
        }
    }

    fun updateFieldIfChanged(
        newValue: String?,
        oldValue: String?,
        field: NccInputField
    ): Boolean {
        // A null new value never clears a field, and an equal value leaves it untouched and
        // returns false.
        if (newValue != null && newValue != oldValue) {
            pulseBackground(field, requireContext().resolveThemeResourceId(NccR.attr.ncc_secondaryBackground))
            field.setText(newValue)
            return true
        }
        return false
    }

    override fun showError() {
        scanningActivity?.showVirtualCodeFragment()
    }

    /**
     * Vibrates on the application context, then hands off with no delay.
     */
    override fun openScreen(intent: Intent) {
        activity?.let { context ->
            VibrationUtils.vibrate(context.applicationContext, 300L)
        }
        launchIntent(intent, 0L)
    }

    override fun launchIntent(intent: Intent, uri: Long) {
        // Sets RESULT_OK with the intent on the host activity, then posts ActionRunnable2 on the
        // continue button after uri milliseconds; nothing happens when the fragment is detached.
        activity?.let { activity ->
            activity.setResult(Activity.RESULT_OK, intent)
            // Throws if the view was destroyed, after the result has already been set.
            continueButton!!.postDelayed(
                ActionRunnable2(1, activity),
                uri
            )
        }
    }

    override fun hideLoading() {
        // Replaces the whole content area with the help fragment in full-screen mode; setting this
        // fragment as target gives the help screen a way back to onHelpAction.
        FragmentTransactions.replaceFragmentWithAnimation(
            parentFragmentManager,
            android.R.id.content,
            PaymentScannerHelpFragment().apply {
                arguments = Bundle().apply { putBoolean("full_screen", true) }
                setTargetFragment(this@PaymentScannerFragment, 0)
            },
            UiToolkitR.anim.fade_in_anim, UiToolkitR.anim.fade_out_anim
        )
    }

    override fun setCameraEnabled(canContinue: Boolean) {
        // Fades the completed view in; canContinue false keeps the instruction's space (INVISIBLE)
        // but disables all three fields and the continue button.
        AnimationUtils.loadAnimation(
            requireContext(),
            UiToolkitR.anim.fade_in_anim
        ).also {
            scanCompletedView!!.startAnimation(it)
        }
        scanCompletedView!!.visibility = View.VISIBLE
        scanCompletedInstruction!!.visibility =
            if (canContinue) View.VISIBLE else View.INVISIBLE
        flashlightHelpContainer!!.visibility = View.GONE
        hintView!!.visibility = View.GONE
        // Passing true never re-enables controls that an earlier false call disabled.
        if (!canContinue) {
            amountField!!.isEnabled = false
            accountField!!.isEnabled = false
            referenceField!!.isEnabled = false
            continueButton!!.isEnabled = false
        }
    }

    /**
     * Tints the view's background with the colour and fades its alpha 0 to 1 to 0 over 1000 ms.
     */
    fun pulseBackground(view: View, @ColorRes framePaintColor: Int) {
        // mutate() stops the tint and alpha from reaching other views that share the same drawable
        // state; a view with no background throws here.
        val drawable = view.background.mutate()
        ValueAnimator.ofFloat(0F, 1F, 0F)
            .also {
                it.interpolator = AccelerateDecelerateInterpolator()
                it.setDuration(1000L)
                it.addUpdateListener {
                    drawable.setColorFilter(
                        view.context.getColor(framePaintColor),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    // At animatedValue 0.5 the alpha is 127; the run ends at 0, leaving the
                    // background transparent with the colour filter still set.
                    drawable.alpha = ((it.animatedValue as Float) * 255).toInt()
                }
                it.start()
            }
    }

    companion object {
        /**
         * Key under which onCreateView reads an optional Reservation from the arguments.
         */
        private const val EXTRA_PAYMENT_DATA = "EXTRA_PAYMENT_DATA"
    }
}
