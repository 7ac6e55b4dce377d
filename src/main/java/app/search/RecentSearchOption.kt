package app.search

import app.flow2.BaseSearchOption
import faq.model.common.uitoolkit.R

/**
 * A search the user made earlier, listed while the query is empty. Picking it searches its text
 * again; [badge] holds the id the recent search is deleted by.
 */
class RecentSearchOption(title: String, id: Int?) :
    BaseSearchOption(title, R.drawable.search_icon, true, "recent-search") {
    init {
        badge = id
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is RecentSearchOption && title == other.title && badge == other.badge)

    override fun hashCode(): Int = 31 * title.hashCode() + (badge ?: 0)

    override fun toString() = "RecentSearchOption(title=$title, id=$badge)"
}
