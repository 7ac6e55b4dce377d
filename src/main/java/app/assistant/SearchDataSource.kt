package app.assistant

import app.flow2.BaseSearchOption
import search2.MenuGroup
import search2.SearchInput

/**
 * The search service: tracking of shown results, recent searches and the grouped search itself.
 */
interface SearchDataSource {
    suspend fun searchItems(
        searchText: String,
        items: ArrayList<BaseSearchOption>,
        maxItems: Int
    )

    suspend fun loadDetails(position: Int)

    suspend fun loadRecent(): List<MenuGroup>

    suspend fun saveSearch(searchText: SearchInput): List<MenuGroup>
}
