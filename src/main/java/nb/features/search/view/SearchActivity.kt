/*
 * Hosts the search screen: on first creation it passes an optional search text from the launching
 * intent to a new SearchFragment through its arguments, and on Android 14 and later it sets
 * slide-up and slide-down transitions.
 */
package nb.features.search.view

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.addFragment
import app.search.SearchFragment

class SearchActivity : NbUiToolkitActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.fragment_container_activity)
		getUiToolkit().init()

		// overrideActivityTransition exists only from API 34, so older devices keep the default
		// transitions. The open animation depends on the extra, but the close animation is always
		// set.
		if (Build.VERSION.SDK_INT >= 34) {
			if (intent.getBooleanExtra(EXTRA_LAUNCH_WITH_ANIMATION, false)) {
				overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.bottom_to_up, 0)
			}

			overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.up_to_bottom, 0)
		}

		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy. A missing text extra is stored as null.
		if (savedInstanceState == null) {
			val fragmentManager = supportFragmentManager
			val searchText = intent.getStringExtra(SEARCH_EXTRA_TEXT)
			val fragment = SearchFragment()
			fragment.arguments = bundleOf(SEARCH_EXTRA_TEXT to searchText)
			fragmentManager.addFragment(fragment).i()
		}
	}
}

internal const val EXTRA_LAUNCH_WITH_ANIMATION = "EXTRA_LAUNCH_WITH_ANIMATION"
internal const val SEARCH_EXTRA_TEXT = "SEARCH_EXTRA_TEXT"
