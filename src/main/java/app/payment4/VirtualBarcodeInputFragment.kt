/*
 * Shows a screen where the user types a virtual payment code or opens the scanner, then hands the
 * result back to the calling activity. onCreateView inflates the layout and builds the binding,
 * and onViewCreated wires the input field, the scanner entry points, the next button and the back
 * button. Each keystroke is copied into the PaymentResultPresenter, which later calls back through
 * the ScanResultView methods: showMessage fills the field, onRetry and onCancel set and clear the
 * error, and handleIntent returns the result. The binding can only be read between onCreateView
 * and onDestroyView.
 */
package app.payment4

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.binding.SubscriptionsView
import app.cards3.WindowInsetsApplier
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.loan.invoice.Reservation
import app.mvp.Presenter
import app.ocr.recognition.PaymentResultPresenter
import app.payment.ui.InsetsPaddingApplier
import app.scanner.ScanResultView
import app.ui.padding2.setupEdgeToEdge
import app.ui6.SimpleTextWatcher
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import nb.features.payment.scanning.ScanningActivity
import org.koin.android.ext.android.get

class VirtualBarcodeInputFragment : BaseMvpFragment<ScanResultView, PaymentResultPresenter>(),
    ScanResultView, ScreenInfo {
    /**
     * Must be assigned from outside before the scanner can open; until then openScanner does
     * nothing.
     */
    lateinit var scanningActivity: ScanningActivity
    /**
     * Resolved through Koin when the fragment is constructed, and passed to both setupEdgeToEdge
     * calls.
     */
    private val stateHolder: FeatureFlags = get()
    private var _binding: SubscriptionsView? = null

    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it, so only
     * use it while the view exists.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Screen category path reported to analytics; the URL and text below are null for this screen.
     */
    override fun getCategory(): String {
        return "/payments/payment-virtual-code"
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The scanner button and label are wired only when this argument is true; a missing
            // argument or key hides both.
            if (arguments?.getBoolean("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", false) == true) {
                ViewClickBinder.bind(scannerViewButton) { openScanner() }
                ViewClickBinder.bind(scannerButtonText) { openScanner() }
            } else {
                scannerViewButton.visibility = View.GONE
                scannerButtonText.visibility = View.GONE
            }

            with(virtualBarcodeInput) {
                // Formatting is off and input is capped at 57 characters, so the field holds the
                // raw code as typed.
                formattingEnabled = false
                setMaxInputLength(57)
                addTextWatcher(object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Store the typed code and clear any error shown for it
                        val resultPresenter = presenter as PaymentResultPresenter
                        // Stores the whole current text on every change, so the presenter's number
                        // always mirrors the field, including text set by showMessage.
                        resultPresenter.number = s.toString()
                        resultPresenter.view.onCancel()
                    }
                })
                // The keyboard shows a Done action, and VirtualBarcodeEditorActionListener
                // receives it with this fragment.
                setImeOptions(EditorInfo.IME_ACTION_DONE)
                setOnEditorActionListener(VirtualBarcodeEditorActionListener(this@VirtualBarcodeInputFragment))
            }

            // Submits with the number the text watcher last stored, not by reading the field
            // again.
            ViewClickBinder.bind(virtualBarcodeNextButton) {
                (presenter as PaymentResultPresenter).submitPayment()
            }

            // Reads the optional Reservation and keeps it only when its visible flag is false; a
            // missing argument or a visible reservation gives null.
            val paymentData = arguments?.let {
                BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java)
            }?.takeIf { !it.visible }

            with(backButton) {
                // Only a kept reservation swaps in the back-arrow drawable; otherwise the layout's
                // default background stays.
                if (paymentData != null) background =
                    requireContext().getDrawable(UiToolkitResources.drawable.uitk_arrow_back)
                ViewClickBinder.bind(this) {
                    // Going through the dispatcher lets any registered back callbacks run before
                    // the activity's default back handling.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Tracks the tap and shows the scan screen, but does nothing, not even tracking, while
     * scanningActivity is unassigned.
     */
    fun openScanner() {
        if (::scanningActivity.isInitialized) {
            Analytics.trackInteraction(
                "Scan-code-from-virtual-input",
                InteractionEvent.ComponentType.BUTTON,
                null
            )
            scanningActivity.showScanFragment()
        }
    }

    /**
     * requireArguments throws if the fragment was created without arguments; the clipboard service
     * is required as well.
     */
    override fun createPresenter(): PaymentResultPresenter {
        return PaymentResultPresenter(
            requireNotNull(requireContext().getSystemService(ClipboardManager::class.java)),
            requireArguments(),
            get<AppVariant>(),
            get<FeatureFlags>()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Looks up each required view in a fixed order; the first one that is missing sets
        // missingId and skips the rest.
        val view = inflater.inflate(PaymentResources.layout.virtual_barcode_input, container, false)
        // Binds the layout's required views; the first missing one is reported below
        val missingId: Int
        val id = ViewBindings.findChildViewById<ImageView>(view, PaymentResources.id.back_button)
        if (id != null) {
            val scannerButtonText =
                ViewBindings.findChildViewById<TextView>(view, PaymentResources.id.scanner_button_text)
            if (scannerButtonText != null) {
                val scannerViewButton =
                    ViewBindings.findChildViewById<ImageView>(view, PaymentResources.id.scanner_view_button)
                if (scannerViewButton != null) {
                    val virtualBarCodeTitle =
                        ViewBindings.findChildViewById<TextView>(view, PaymentResources.id.virtual_bar_code_title)
                    if (virtualBarCodeTitle != null) {
                        val virtualBarcodeConstraintLayout =
                            ViewBindings.findChildViewById<ConstraintLayout>(view, PaymentResources.id.virtual_barcode_constraint_layout)
                        if (virtualBarcodeConstraintLayout != null) {
                            val virtualBarcodeContent =
                                ViewBindings.findChildViewById<LinearLayout>(view, PaymentResources.id.virtual_barcode_content)
                            if (virtualBarcodeContent != null) {
                                val virtualBarcodeErrorText =
                                    ViewBindings.findChildViewById<TextView>(view, PaymentResources.id.virtual_barcode_error_text)
                                if (virtualBarcodeErrorText != null) {
                                    val virtualBarcodeInput =
                                        ViewBindings.findChildViewById<NccInputField>(view, PaymentResources.id.virtual_barcode_input)
                                    if (virtualBarcodeInput != null) {
                                        val virtualBarcodeInputLinearLayout =
                                            ViewBindings.findChildViewById<LinearLayout>(view, PaymentResources.id.virtual_barcode_input_linear_layout)
                                        if (virtualBarcodeInputLinearLayout != null) {
                                            val virtualBarcodeNextButton =
                                                ViewBindings.findChildViewById<NccButton>(view, PaymentResources.id.virtual_barcode_next_button)
                                            if (virtualBarcodeNextButton != null) {
                                                // The binding keeps only some of the views found
                                                // above; the others are checked but not stored.
                                                _binding = SubscriptionsView(
                                                    view as LinearLayout,
                                                    id,
                                                    scannerButtonText,
                                                    scannerViewButton,
                                                    virtualBarcodeContent,
                                                    virtualBarcodeInput,
                                                    virtualBarcodeInputLinearLayout,
                                                    virtualBarcodeNextButton
                                                )
                                                // The content area and the input row get
                                                // edge-to-edge inset handling, each with its own
                                                // applier, both driven by the feature flags.
                                                binding.virtualBarcodeContent.setupEdgeToEdge(
                                                    stateHolder,
                                                    WindowInsetsApplier(0)
                                                )
                                                binding.virtualBarcodeInputLinearLayout.setupEdgeToEdge(
                                                    stateHolder,
                                                    InsetsPaddingApplier(1)
                                                )
                                                return binding.root
                                            }
                                            missingId = PaymentResources.id.virtual_barcode_next_button
                                        } else {
                                            missingId =
                                                PaymentResources.id.virtual_barcode_input_linear_layout
                                        }
                                    } else {
                                        missingId = PaymentResources.id.virtual_barcode_input
                                    }
                                } else {
                                    missingId = PaymentResources.id.virtual_barcode_error_text
                                }
                            } else {
                                missingId = PaymentResources.id.virtual_barcode_content
                            }
                        } else {
                            missingId =
                                PaymentResources.id.virtual_barcode_constraint_layout
                        }
                    } else {
                        missingId = PaymentResources.id.virtual_bar_code_title
                    }
                } else {
                    missingId = PaymentResources.id.scanner_view_button
                }
            } else {
                missingId = PaymentResources.id.scanner_button_text
            }
        } else {
            missingId = PaymentResources.id.back_button
        }

        // Reached only when a lookup failed, and names the missing view by its resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        // Cleared before super so that any later binding read fails fast instead of holding on to
        // destroyed views.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Called with text to place in the field, tracked as an automatic paste; setting the text
     * fires the watcher, which stores it and clears the error.
     */
    override fun showMessage(clean: String) {
        Analytics.trackInteraction(
            "Virtual-barcode-automatic-paste",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        binding.virtualBarcodeInput.setText(clean)
    }

    override fun onRetry() {
        // Shows the invalid-code error on the field until onCancel clears it, which the next
        // keystroke does.
        binding.virtualBarcodeInput.setError(UiToolkitResources.string.error_Invalid_VirtualCode)
    }

    override fun onCancel() {
        binding.virtualBarcodeInput.clearError()
    }

    override fun handleIntent(intent: Intent) {
        Analytics.trackInteraction(
            "Continue-from-virtual-input",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // Returns the given intent to the caller as RESULT_OK and closes the activity.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        val inputText = binding.virtualBarcodeInput
        // An auto-paste is tried only when the field is empty, so text the user has typed is never
        // replaced on resume.
        if (inputText.getTextLength() == 0) {
            // Posted to the field's message queue so the paste runs after onResume returns instead
            // of inside it.
            inputText.post { (presenter as PaymentResultPresenter).paste(requireActivity()) }
        }
        (presenter as PaymentResultPresenter).onResume(requireActivity())
    }
}
