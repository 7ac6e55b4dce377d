/*
 * Hosts the cross-border payment form and chooses between two form fragments by the
 * CROSSBORDER_PAYMENT_FORM_V2 feature toggle. onCreate resets the shared view model, presets a
 * cancelled result and reads a Reservation from the "payment_data" extra. If the extras or that
 * parcelable are missing, it finishes at once. On a fresh start the chosen fragment receives the
 * Reservation under the same key and is added. On recreation the fragment that the fragment
 * manager restored is left in place.
 */
package nb.features.payment.crossborder.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import crossborderform.CrossborderFormV2Fragment
import app.ui.listeners2.CrossborderFormFragment
import app.ui.padding2.EdgeToEdge
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.findFragment
import app.loan.invoice.Reservation

class CrossborderFormActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)
        setContentView(View.NO_ID)
        viewModel.reset()
        // Preset to RESULT_CANCELED so that leaving without a later setResult reports a
        // cancellation to the caller.
        setResult(Activity.RESULT_CANCELED)

        val paymentData: Reservation =
            intent.extras
                ?.let { BundleCompat.getParcelable(it, "payment_data", Reservation::class.java) }
                ?: run {
                    // The return leaves onCreate, so no fragment is added when there is no payment
                    // data.
                    finish()
                    return
                }
        if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            // Adding the fragment only when savedInstanceState is null avoids stacking a second
            // fragment over the one the fragment manager restores.
            if (savedInstanceState == null) {
                val fragment = CrossborderFormV2Fragment()
                fragment.arguments =
                    Bundle().apply {
                        putParcelable(
                            "payment_data",
                            paymentData
                        )
                    }
                supportFragmentManager.addFragmentAndCommit(fragment)
            } else {
                val crossborderFormFragment =
                    supportFragmentManager.findFragment(CrossborderFormV2Fragment::class.java)
            }
        } else {
            if (savedInstanceState == null) {
                val fragment = CrossborderFormFragment()
                fragment.arguments =
                    Bundle().apply {
                        putParcelable(
                            "payment_data",
                            paymentData
                        )
                    }
                supportFragmentManager.addFragmentAndCommit(fragment)
            } else {
                val crossborderFormFragment = supportFragmentManager.findFragment(CrossborderFormFragment::class.java)
            }
        }

    }
}
