/*
 * Hosts DepositTransferFragment and passes it the intent's "is_redemption", "account_id" and
 * "product" extras as fragment arguments.
 */
package nb.features.deposittransfer

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.payments.accounts.Product
import deposit.DepositTransferFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class DepositTransferActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)

        viewModel.initialize()

        // Defaults to false when the extra is missing; a missing account id or product is passed
        // on as null.
        val isRedemption = intent.getBooleanExtra("is_redemption", false)
        val accountId = intent.getStringExtra("account_id")
        val product = intent.extras?.let { BundleCompat.getParcelable(it, "product", Product::class.java) }

        // After recreation, the fragment manager restores the existing fragment, so returning here
        // prevents adding a second copy.
        if (savedInstanceState != null) return
        FragmentTransactions.addFragmentAndCommit(
            supportFragmentManager,
            DepositTransferFragment().apply {
                arguments = bundleOf(
                    "is_redemption" to isRedemption,
                    "account_id" to accountId,
                    "product" to product
                )
            }
        )
    }
}
