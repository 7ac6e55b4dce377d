/*
 * Binds each search option row. The row's delete button is shown only while the fragment's
 * recent-search view is visible, and it gets a ClearRecentSearchAction for that option. Both casts
 * throw if the row or item is of another type.
 */
package app.search

import android.view.View
import android.widget.ImageButton
import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.flow2.BaseSearchOption
import app.ui6.ViewClickBinder
import ui.listitems.SearchOptionViewHolder

class RecentSearchDeleteBinder(private val viewModel: SearchFragment) : SystemUtils() {
	override fun onResult(item: ViewHolderBase<*>, obj: Any?) {
		val searchOption = obj as BaseSearchOption
		val binding = (item as SearchOptionViewHolder).binding
		val delete: ImageButton = binding.delete
		val recentSearch: View = viewModel.requireBinding().recentSearch
		// The delete button is only offered while recent searches are listed
		delete.visibility = if (recentSearch.visibility == View.VISIBLE) View.VISIBLE else View.GONE
		ViewClickBinder.bind(delete, ClearRecentSearchAction(viewModel, searchOption))
	}
}
