/*
 * Wraps the results list of MenuGroup from a search response, and hands equality and hashing to
 * that list.
 */
package search2

import com.google.gson.annotations.SerializedName
class SearchItemsEnvelope {
    @SerializedName("results")
    lateinit var results: List<MenuGroup>
        private set

    /**
     * List equality compares element by element in order, so the same groups in another order are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchItemsEnvelope) return false

        if (results != other.results) return false

        return true
    }

    override fun hashCode(): Int {
        return results.hashCode()
    }

    override fun toString() =
        StringBuilder("SearchItemsEnvelope(")
            .append("results=")
            .append(this.results)
            .append(')')
            .toString()
}
