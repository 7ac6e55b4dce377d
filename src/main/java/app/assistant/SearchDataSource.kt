package app.assistant

import app.flow2.BaseSearchOption
import search2.SearchInput

/**
 * Every call returns Result<Any>, so callers must check or cast the payload themselves.
 */
interface SearchDataSource {
    suspend fun searchItems(
        searchText: String,
        items: ArrayList<BaseSearchOption>,
        maxItems: Int
    ): Result<Any>

    suspend fun loadDetails(position: Int): Result<Any>

    suspend fun loadRecent(): Result<Any>

    suspend fun saveSearch(searchText: SearchInput): Result<Any>
}
