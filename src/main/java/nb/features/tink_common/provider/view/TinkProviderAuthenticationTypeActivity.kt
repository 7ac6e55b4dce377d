package nb.features.tink_common.provider.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.padding2.applySystemBarStylesDefault as setupActivityEdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.tink_common.R
import org.koin.android.ext.android.get

/**
 * Hosts AuthenticationTypeFragment and returns the chosen provider under
 * "extra_tink_selected_provider" with RESULT_OK.
 */
class TinkProviderAuthenticationTypeActivity : NbUiToolkitActivity(), AuthenticationTypeFragment.OnAuthenticationTypeSelectedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActivityEdgeToEdge(this, get())

        setContentView(R.layout.fragment_holder)

        appBar().reset()

        if (savedInstanceState == null) {
            // savedInstanceState is non-null when there is fragment state
            // saved from previous configurations of this activity
            // (e.g. when rotating the screen from portrait to landscape).
            // In this case, the fragment will automatically be re-added
            // to its container so we don't need to manually add it.
            val args = intent.extras
            // Create the fragment and pass the activity's extras on as its arguments
            supportFragmentManager.addFragmentAndCommit(
                    AuthenticationTypeFragment().apply {
                        // The fragment reads its display name, access type and type lists from
                        // these extras.
                        arguments = args
                    },
            )
        }

        // Leaving without a choice reports RESULT_CANCELED. onAuthenticationTypeSelected replaces
        // this result before finishing.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onAuthenticationTypeSelected(provider: String) {
        val resultIntent = Intent().apply {
            putExtra("extra_tink_selected_provider", provider)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
