/*
 * Hosts HomeScreenEditFragment and hands it the launching intent's extras as its arguments, and
 * sets the activity result to cancelled during onCreate.
 */
package nb.features.home.view

import android.app.Activity
import android.os.Bundle
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

class HomeScreenManageActivity: NbUiToolkitActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(-1)
		viewModel.setUp()
		// After recreation the fragment manager restores the fragment, so adding it again would
		// create a duplicate.
		if (savedInstanceState == null) {
			val fragment = HomeScreenEditFragment()
			fragment.arguments = intent.extras
			val fm = supportFragmentManager
			fm.addFragmentAndCommit(fragment)
		}
		setResult(Activity.RESULT_CANCELED)
	}
}
