/*
 * Opens UnconfirmedPaymentsFragment in signing mode and forwards the Reservation from the
 * launching intent to it. The activity first sets edge-to-edge system bars and shows the secondary
 * actions. On first creation it marks its result as canceled and then adds the fragment with
 * vertical slide animations.
 */
package nb.features.payment.overview.view

import android.os.Bundle
import androidx.core.os.BundleCompat
import systembars.applySystemBarStylesDefault as enableEdgeToEdgeSystemBarsDefault
import app.loan.invoice.Reservation
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.FragmentTransactions

class SigningListActivity : NbUiToolkitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdgeSystemBarsDefault(featureToggles)
        setContentView(-1)

        viewModel.showActionsSecondary()

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would stack a duplicate.
        if (savedInstanceState == null) {
            // Canceled stays the result unless something later sets another one, so leaving with
            // back reports cancellation.
            setResult(RESULT_CANCELED)

            FragmentTransactions.addFragment(supportFragmentManager, UnconfirmedPaymentsFragment()
                .apply {
                    arguments = Bundle().apply {
                        // The flag puts the fragment in signing mode.
                        putBoolean("SIGNING_FLOW", true)
                        putParcelable(
                            "EXTRA_PAYMENT_DATA",
                            intent.extras?.let {
                                BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java)
                            }
                        )
                    }
                })
                .apply {
                    // Enter, exit, pop enter and pop exit animations.
                    b = R.anim.bottom_to_up
                    c = R.anim.up_to_bottom
                    d = R.anim.bottom_to_up
                    e = R.anim.up_to_bottom
                }
                .i()
        }
    }
}
