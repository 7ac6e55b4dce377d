package search2

import i7.b_2

/**
 * All fields are private, so code outside this class cannot read them; metadata and uid may be
 * null.
 */
data class DisplayedSearchResult(
    @b_2("index")
    private val index: String,
    @b_2("type")
    private val type: String,
    @b_2("id")
    private val id: String,
    @b_2("name")
    private val name: String,
    @b_2("metadata")
    private val metadata: Map<String, String>?,
    @b_2("uid")
    private val uid: String?,
)
