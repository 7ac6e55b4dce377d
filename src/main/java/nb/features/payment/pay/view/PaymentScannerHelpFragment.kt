/*
 * Shows the payment scanner help screen, choosing a full-screen or embedded layout from the
 * "full_screen" argument and reporting a tap on the help button to whichever host implements
 * HelpCallback. onCreateView inflates the layout and, for full screen only, applies edge-to-edge
 * insets to the help layout; onViewCreated then wires the touch listeners and the button on that
 * view.
 */
package nb.features.payment.pay.view

import app.ui.util.EventUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccButton
import app.common.features.FeatureFlags
import app.ui.padding2.EdgeToEdge
import nb.features.payment.R as PaymentResources
import org.koin.android.ext.android.get
import app.payment.ui.ConsumeTouchListener
import app.payment.ui.ForwardTouchListener
import app.payment.ui.InsetsPaddingApplier

class PaymentScannerHelpFragment : Fragment() {
    /**
     * Resolved from Koin as soon as the fragment is constructed, though only the full-screen path
     * in onCreateView uses it.
     */
    val helpViewModel: FeatureFlags = get()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        view.findViewById<ViewGroup>(PaymentResources.id.ocr_help_layout).setOnTouchListener(ConsumeTouchListener())
        // Looked up as nullable, so a layout without this background view is skipped instead of
        // throwing.
        view.findViewById<ViewGroup?>(PaymentResources.id.ocr_help_background)?.setOnTouchListener(ForwardTouchListener(this))
        // Both hosts are checked on their own, so when the parent fragment and the activity both
        // implement HelpCallback, onHelpAction runs twice; when neither does, the tap does
        // nothing.
        view.findViewById<NccButton>(PaymentResources.id.ocr_help_button).setOnClickListener {
            (parentFragment as? HelpCallback)?.onHelpAction()
            (activity as? HelpCallback)?.onHelpAction()
        }
    }

    interface HelpCallback {
        fun onHelpAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        EventUtils.sendEventWithDefaults(this, "/payments/scanner-help")

        // No arguments and a missing key both fall back to the embedded layout.
        val fullScreen = arguments?.getBoolean("full_screen", false) ?: false
        val view =
            inflater.inflate(
                if (fullScreen) {
                    PaymentResources.layout.payment_scanner_help_full_fragment
                } else {
                    PaymentResources.layout.payment_scanner_help_fragment
                },
                container,
                false,
            )

        // Only the full-screen layout gets inset padding.
        if (fullScreen) {
            EdgeToEdge.setupEdgeToEdge(
                view.findViewById<View>(PaymentResources.id.ocr_help_layout),
                helpViewModel,
                InsetsPaddingApplier(0),
            )
        }

        return view
    }
}
