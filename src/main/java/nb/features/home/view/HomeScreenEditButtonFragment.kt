/*
 * Inflates one themed round button and forwards its clicks to the hosting activity through
 * EditButtonListener; if the activity does not implement that interface, the safe cast yields null
 * and the click does nothing.
 */
package nb.features.home.view

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.ui.bind
import com.cydalia.ncc.NccRoundButton
import nb.features.home.R
import org.koin.android.ext.android.inject

class HomeScreenEditButtonFragment: Fragment() {

	private val koinDependency: FeatureFlags by inject()

	interface EditButtonListener {
		fun onEditButtonClicked()
	}

	private val themeResId: Int by lazy {
		R.style.HomeScreenTheme
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Wrapping the context applies HomeScreenTheme to this layout only, whatever theme the
		// activity itself uses.
		val themeAdapted = LayoutInflater.from(ContextThemeWrapper(requireContext(), themeResId))
		val view = themeAdapted.inflate(R.layout.homescreen_edit_button_fragment, container, false)
		// The activity is looked up at click time, not at creation.
		view.findViewById<NccRoundButton>(R.id.homescreen_edit_button).bind { _, _ -> (activity as? EditButtonListener)?.onEditButtonClicked() }
		return view
	}
}
