/*
 * Hosts PaymentScreenFragment's speed picker, passing the current speed in under
 * "extra_payment_speed" and returning the picked speed to the caller. The result starts as
 * cancelled. The fragment result listener on "request_payment_speed" replaces that result with
 * RESULT_CODE_SPEED and the fragment's bundle, then finishes. The fragment is added only on first
 * creation; after recreation the fragment manager restores it, and the listener registered again
 * in onCreate still receives its result.
 */
package nb.features.payment.pay.view.paymentspeedpicker

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.payment.R as PaymentResources
import app.loan.invoice.PaymentSpeed
import app.ui.compose.PaymentSpeedScreenFragment

class PaymentSpeedPickerActivity() : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)
        setContentView(-1)
        viewModel.showActionsSecondary()
        // Leaving by back without picking leaves this as the caller's result.
        setResult(NO_RESULT_CODE)

        supportFragmentManager.setFragmentResultListener(
            "request_payment_speed",
            this,
        ) { _, result ->
            // The picked speed goes back under "extra_payment_speed" with RESULT_CODE_SPEED, which
            // the payment form's result router reads.
            setResult(RESULT_CODE_SPEED, Intent().putExtras(result))
            finish()
        }
        viewModel.setSubtitleIds(PaymentResources.string.Payments_Select_PaymentSpeed, 0)
        viewModel.showBackButton()

        // After recreation the restored fragment keeps its arguments, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) {
            val extras = intent?.extras
            val paymentSpeed =
                if (extras != null) {
                    // API 33 offers the typed getSerializable; older versions use the untyped call
                    // with a safe cast, so a value of another type becomes null instead of
                    // throwing.
                    if (Build.VERSION.SDK_INT >= 33) {
                        extras.getSerializable("extra_payment_speed", PaymentSpeed::class.java)
                    } else {
                        extras.getSerializable("extra_payment_speed") as? PaymentSpeed
                    }
                } else {
                    null
                }
            // A missing speed is still put into the bundle, as a null entry.
            val fragmentArguments = bundleOf("extra_payment_speed" to paymentSpeed)
            supportFragmentManager.addFragmentAndCommit(
                PaymentSpeedScreenFragment().apply { arguments = fragmentArguments },
            )
        }
    }

    companion object {
        const val NO_RESULT_CODE = Activity.RESULT_CANCELED
        /**
         * Differs from NO_RESULT_CODE, which is RESULT_CANCELED (0), so the caller can tell a pick
         * from a cancel.
         */
        const val RESULT_CODE_SPEED = 101
    }
}
