/*
 * A flag makes the keyboard hide only once per drag, not on every drag-state change.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ActivityUtils

class RecentSearchScrollListener(private val viewModel: SearchFragment) : RecyclerView.OnScrollListener() {

	private var impressionLogged: Boolean = false

	// Hides the keyboard once when the user starts dragging the list
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		when (newState) {
			// In RecyclerView, state 0 is idle and state 1 is dragging; going back to idle clears
			// the flag so the next drag hides the keyboard again.
			0 -> impressionLogged = false
			1 -> if (!impressionLogged) {
				ActivityUtils.hideKeyboard(viewModel.requireBinding().inputFieldSearch)
				impressionLogged = !impressionLogged
			}
		}
	}
}
