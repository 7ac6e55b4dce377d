/*
 * Packs the typed text, the chosen result index and the shown results into a Gson body under the
 * keys text, selected and results. Equality and hashing cover those three values.
 */
package search2

import com.google.gson.annotations.SerializedName
/**
 * The ArrayList is stored by reference, so later changes the caller makes to it show in the stored
 * results and in equals and hashCode.
 */
class SearchTrackingInput(
    selectedIndex: Int,
    text: String,
    displayedResults: ArrayList<DisplayedSearchResult>
) {
    @SerializedName("text")
    private val text: String = text

    @SerializedName("selected")
    private val selectedIndex: Int = selectedIndex

    @SerializedName("results")
    private val displayedResults: List<DisplayedSearchResult> = displayedResults

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchTrackingInput) return false

        if (text != other.text) return false
        if (selectedIndex != other.selectedIndex) return false
        if (displayedResults != other.displayedResults) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // The Int is added as its own value, so selectedIndex 2 versus 3 shifts the final hash by
        // exactly 31.
        result = 31 * result + selectedIndex
        result = 31 * result + displayedResults.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder("SearchTrackingInput(")
        builder.append("text=")
        builder.append(this.text)
        builder.append(", selectedIndex=")
        builder.append(this.selectedIndex)
        builder.append(", displayedResults=")
        builder.append(this.displayedResults)
        builder.append(')')
        return builder.toString()
    }
}
