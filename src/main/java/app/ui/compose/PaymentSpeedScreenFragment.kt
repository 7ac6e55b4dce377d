/*
 * Shows the payment-speed options screen. It reads an optional PaymentSpeed from the fragment
 * arguments and passes it as the selection to the PaymentSpeedOptions composable. Missing
 * arguments leave nothing selected.
 */
package app.ui.compose

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.TopHeaderFragment
import telrarix.MeetingArguments
import app.loan.invoice.PaymentSpeed
import app.compose.createComposeView

class PaymentSpeedScreenFragment : TopHeaderFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val paymentSpeed = arguments?.let {
            // API 33 and later read the value through the MeetingArguments helper. Older versions
            // use the deprecated getSerializable with a safe cast, so a missing or differently
            // typed value becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                MeetingArguments.getPaymentSpeed(it) as PaymentSpeed?
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("extra_payment_speed") as? PaymentSpeed
            }
        }

        return createComposeView {
            PaymentSpeedOptions(
                selected = paymentSpeed,
                onPaymentSpeedClick = {}
            )
        }
    }
}
