package app.assistant

import app.flow2.BaseSearchOption
import search2.ChatSuggestionOption
import func.throwing.ThrowingPredicate
import textutils.splitWords

data class SearchPredicate(val searchText: String) : ThrowingPredicate<BaseSearchOption> {

    /** Whether [test] of a plain text also accepts a text whose words begin with the search words. */
    var matchWordPrefixes: Boolean = false
        private set

    constructor(searchText: String, matchWordPrefixes: Boolean) : this(searchText) {
        this.matchWordPrefixes = matchWordPrefixes
    }

    /**
     * Tests a plain text (an agreement's name, an option's title): true when it contains the search
     * text, ignoring case, or, with [matchWordPrefixes], when every search word begins one of its
     * words. A blank search matches nothing.
     */
    fun test(text: String): Boolean {
        if (searchText.isBlank()) return false
        if (text.lowercase().contains(searchText.lowercase())) return true
        if (!matchWordPrefixes) return false
        val words = text.lowercase().splitWords()
        return searchText.lowercase().splitWords().all { search -> words.any { it.startsWith(search) } }
    }
    override fun test(value: BaseSearchOption): Boolean {
        // This method changes value: the highlights and score are reset first, so an option that
        // is tested again carries nothing over from an earlier search.
        value.highlightedWords.clear()
        value.score = 0.0

        val filterText = searchText
        val isOption = value is ChatSuggestionOption
        val onlyText = if (isOption) {
            value.title.removePrefix("\"").removeSuffix("\"")
        } else {
            value.title
        }

        return if (onlyText.lowercase() == filterText.lowercase()) {
            value.highlightedWords.add(filterText)

            // Chat suggestions match here but keep the 0.0 score set above.
            if (!isOption) value.score = 1.0
            true
        } else {
            // Score is the share of the title's letters covered by matching search words;
            // the last search word may also match the start of a title word.
            val wordCount: Double = onlyText.splitWords().sumOf { it.length }.toDouble()
            val searchList = filterText.splitWords()
            var result = 0

            onlyText.splitWords().forEach { text ->
                searchList.forEachIndexed { index, search: String ->
                    if (index == searchList.size - 1 && filterText.lowercase().contains(search.lowercase()) && text.startsWith(search, ignoreCase = true)) {
                        result += search.length
                        value.highlightedWords.add(search)
                    } else if (text.equals(search, ignoreCase = true)) {
                        result += search.length
                        value.highlightedWords.add(search)
                    }
                }
            }


            // For example, the title "Open savings account" has 18 letters, and the search "sav"
            // is a prefix of "savings", so the score is 3 / 18 ≈ 0.17.
            val pp = (result / wordCount)

            if (!isOption) {
                value.score = pp
            }
            pp > 0
        }
    }
}
