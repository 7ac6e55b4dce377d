/*
 * Hosts a token-exchange screen. On first creation it copies the target client id and target data
 * string extras from the launching intent into a new TokenExchangeFragment's arguments and adds
 * that fragment to the plain content layout.
 */
package nb.features.featurescommon.tokenexchangesso.view

import android.os.Bundle
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.featurescommon.R
import tokenexchange.TokenExchangeFragment

class TokenExchangeSsoActivity : NbUiToolkitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_content)
        viewModel.setupToolbar()
        // On recreation the fragment manager restores the existing fragment, so no second copy is
        // added.
        if (savedInstanceState == null) {
            // Either extra may be absent; a null is then stored under the same key and passed on
            // unchanged.
            val targetClientIdExtra = intent.getStringExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA")
            val targetDataExtra = intent.getStringExtra("TOKEN_EXCHANGE_SSO_TARGET_DATA_EXTRA")
            val fragment = TokenExchangeFragment()
            fragment.arguments = Bundle().apply {
                putString("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", targetClientIdExtra)
                putString("TOKEN_EXCHANGE_SSO_TARGET_DATA_EXTRA", targetDataExtra)
            }
            supportFragmentManager.addFragmentAndCommit(fragment)
        }
    }
}
