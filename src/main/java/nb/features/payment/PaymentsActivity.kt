/*
 * Hosts the payments screen opened through the "/payments" deep link: it sets a container layout,
 * initializes the inherited view model, and adds the payment overview fragment.
 */
package nb.features.payment

import android.os.Bundle
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.payment.overview.view.v2.PaymentOverviewFragment

@AppDeepLink("/payments")
class PaymentsActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep link extras are read but not used here
            intent.extras
        }

        setContentView(R.layout.activity_container)

        viewModel.initialize()

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment it already holds, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                PaymentOverviewFragment()
            )
        }
    }
}
