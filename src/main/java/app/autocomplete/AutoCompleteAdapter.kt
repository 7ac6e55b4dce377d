/*
 * Supplies up to five suggestion rows for an autocomplete field, each with the typed text
 * highlighted. The filter from getFilter builds a fresh list off the UI thread, and publishResults
 * copies it into items. getCount, getItem and getView then read items instead of the
 * ArrayAdapter's own storage. When recentItems holds anything it is shown in place of matches from
 * allItems, and clear empties both lists.
 */
package app.autocomplete

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import java.util.Locale
import nb.features.assistant_common.R
import textstyle.HighlightUtils

class AutoCompleteAdapter constructor(
        c: Context,
        items: List<String>
) : ArrayAdapter<CharSequence>(c, R.layout.auto_complete_item) {

    @JvmField
    val allItems: List<String> = items
    @JvmField
    val recentItems: MutableList<String> = ArrayList()
    @JvmField
    val items: MutableList<CharSequence> = ArrayList()
    @JvmField
    val resources: Resources = getContext().resources

    override fun clear() {
        super.clear()
        items.clear()
        recentItems.clear()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): CharSequence {
        return items[position]
    }

    /**
     * Reuses convertView when given, so each row is inflated once and only its text is replaced.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, parent, false)
        }
        val textView = view!!.findViewById<TextView>(R.id.item_text)
        textView.text = items[position]
        return view
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Both sides are lowercased with Locale.ROOT, so matching ignores case and the device
             * language. A null or empty constraint returns a FilterResults with count 0, which
             * clears the list.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                var items: MutableList<CharSequence> = ArrayList()
                val filterString = constraint?.toString()?.lowercase(Locale.ROOT)

                // Example: in landscape, a screen whose size class is normal is below large, so it
                // gets no suggestions, while a large screen in landscape still does.
                val landscape = Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation
                // No suggestions in landscape on screens smaller than large
                val showNoResults = landscape && (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
                val filterResults = FilterResults()

                if (filterString != null && filterString.isNotEmpty()) {
                    if (showNoResults) {
                        filterResults.count = 0
                        filterResults.values = null
                        return filterResults
                    }
                    if (recentItems.isNotEmpty()) {
                        items.addAll(recentItems.take(LIMIT).map { keepString -> HighlightUtils.highlight(keepString, constraint.toString()) })
                    } else {
                        // Example: for query "an" and allItems [Anna, Bob, Dan], Anna and Dan
                        // match and are highlighted, capped at five.
                        items.addAll(allItems
                                .filter { string -> string.lowercase(Locale.ROOT).contains(filterString) }
                                .take(LIMIT).map { keepString -> HighlightUtils.highlight(keepString, constraint.toString()) })
                    }
                    filterResults.count = items.size
                    filterResults.values = items
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                val items = this@AutoCompleteAdapter.items
                // A count of zero also empties the list, and notifyDataSetInvalidated then tells
                // the attached view the data is gone rather than just changed.
                if (filterResults != null && filterResults.count > 0) {
                    val values = filterResults.values
                    if (values is List<*>) {
                        items.clear()
                        @Suppress("UNCHECKED_CAST")
                        items.addAll(values as List<CharSequence>)
                    }
                    notifyDataSetChanged()
                } else {
                    items.clear()
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    companion object {
        private const val LIMIT = 5
    }
}
