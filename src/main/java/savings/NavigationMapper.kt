/*
 * Opens the screen for a savings navigation. Mode 1 of the navigator's variant takes its own route
 * with context and tag, and any other mode starts the main fragment activity with the navigation's
 * view and arguments.
 */
package savings

import android.content.Context
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType

class NavigationMapper(
	@JvmField val presenter: SavingsNavigatorImpl,
	@JvmField val context: Context,
	@JvmField val tag: String) : I8.g_2<SavingsNavigation, Any> {

	override fun apply_2(it: SavingsNavigation): Any {
		val nav = presenter
		if(nav.variant.mode() == 1) {
			nav.openCalvaFen(context,tag)
		} else {
			val view = it.targetView
			val arg = it.arguments
			// Only MICRO_WEBAPPS_FRAGMENT requests clearTop.
			val clearFragments = it.targetView == FragmentType.MICRO_WEBAPPS_FRAGMENT

			nav.assistNavigation.startMainFragmentActivity(
					context = context,
					navigation = view,
					bundle = arg,
					clearTop = clearFragments
			)
		}

		return N8.h_2.a
	}
}
