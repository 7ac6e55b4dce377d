/*
 * Shows the confirmation for several payments at once: it reads a PaymentResults object and a list
 * of parcelable payments from the launching intent, fails fast if either is absent, and passes
 * both under the same keys as arguments to a new PaymentConfirmationFragment added to the
 * container.
 */
package nb.features.payment.confirmation.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.payment.confirmation.PaymentConfirmationFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.payment.R
import app.loan.invoice.PaymentResults
import systembars.applySystemBarStylesDefault
import v2.getParcelableCompat

class MultiConfirmationActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applySystemBarStylesDefault(featureToggles)

        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            val result = intent.extras?.getParcelableCompat<PaymentResults>(
                "EXTRA_RESULT",
                PaymentResults::class.java
            )

            val payments: ArrayList<out Parcelable>? = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelableArrayList("EXTRA_PAYMENTS", Parcelable::class.java)
                } else {
                    extras.getParcelableArrayList<Parcelable>("EXTRA_PAYMENTS")
                }
            }

            // Both values are also null when the intent carries no extras at all; throwing here
            // ends the activity rather than showing a confirmation with missing data.
            if (result == null || payments == null) {
                throw IllegalArgumentException("Missing arguments for MultiConfirmationFragment")
            }

            val confirmationFragment = PaymentConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_RESULT", result)
                    putParcelableArrayList(
                        "EXTRA_PAYMENTS",
                        payments
                    )
                }
            }

            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                confirmationFragment
            )
        }
    }
}
