/*
 * Opens the language selection screen by committing a LanguageFragment with an empty arguments
 * bundle, only on first creation.
 */
package nb.features.profiletab.settings.language.view

import android.os.Bundle
import ui.language.LanguageFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class LanguageSettingsActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.initialize()

        // On recreation the fragment manager restores the existing fragment, so it is not added
        // twice.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                fragmentManager = supportFragmentManager,
                fragment = LanguageFragment().apply { arguments = Bundle() }
            )
        }
    }
}
