/*
 * Shows one direct debit agreement, taken from the intent's "agreement" extra. The legacy variant
 * reads it as Agreement and shows AgreementDetailFragment, while other variants read it as
 * DirectDebitAgreement and show PaymentAgreementFragment. A missing extra fails with
 * IllegalArgumentException.
 */
package nb.features.directdebit.view

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.agreement.Agreement
import app.directdebit.DirectDebitUtils
import app.directdebit2.DirectDebitAgreement
import app.directdebit4.AgreementDetailFragment
import app.directdebit4.PaymentAgreementFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class DirectDebitAgreementActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)

        viewModel.initialize()

        if (savedInstanceState == null) {
            if (DirectDebitUtils.isLegacyVariant(appConfig)) {
                // A missing intent, missing extras or missing parcel all end in the same "No
                // agreement" exception.
                val agreement = intent?.extras?.let { BundleCompat.getParcelable(it, "agreement", Agreement::class.java) }
                    ?: throw IllegalArgumentException("No agreement")
                // The fragment receives a new bundle holding only the agreement; other intent
                // extras are not passed on.
                FragmentTransactions.addFragmentAndCommit(
                    supportFragmentManager,
                    AgreementDetailFragment()
                        .apply { arguments = Bundle().apply { putParcelable("agreement", agreement) } }
                )
            } else {
                // Same key as the legacy path, read as a different parcel type.
                val agreement = intent?.extras?.let { BundleCompat.getParcelable(it, "agreement", DirectDebitAgreement::class.java) }
                    ?: throw IllegalArgumentException("No agreement")

                FragmentTransactions.addFragmentAndCommit(
                    supportFragmentManager,
                    PaymentAgreementFragment()
                        .apply { arguments = Bundle().apply { putParcelable("agreement", agreement) } }
                )
            }
        }
    }
}
