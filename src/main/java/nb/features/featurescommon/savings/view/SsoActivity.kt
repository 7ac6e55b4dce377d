/*
 * Hosts InvestmentsSsoFragment, copying the SSO type and instrument id extras from the launching
 * intent into the fragment's arguments under the same keys. Missing extras pass through as null.
 */
package nb.features.featurescommon.savings.view

import android.os.Bundle
import app.investments.InvestmentsSsoFragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

class SsoActivity : NbUiToolkitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(-1)
        this.viewModel.initialize()

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            val savingsSsoType = intent.getStringExtra("SAVINGS_SSO_TYPE_EXTRA")
            val savingsInstrumentId = intent.getStringExtra("SAVINGS_SSO_INSTRUMENT_ID_EXTRA")
            val fragment = InvestmentsSsoFragment()
            fragment.arguments = Bundle().apply {
                putString("SAVINGS_SSO_TYPE_EXTRA", savingsSsoType)
                putString("SAVINGS_SSO_INSTRUMENT_ID_EXTRA", savingsInstrumentId)
            }
            supportFragmentManager.addFragmentAndCommit(fragment)
        }
    }
}
