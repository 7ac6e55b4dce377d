/*
 * Request body for summaries, written by Gson under snake_case names. All fields are private and
 * read-only, and only periods can be read through getPeriods.
 */
package pfm.data

import com.google.gson.annotations.SerializedName

class SummaryRequest(
    @field:SerializedName("resolution") private val resolution: String,
    @field:SerializedName("categories") private val categories: List<String>,
    @field:SerializedName("periods") private val periods: List<String>,
    @field:SerializedName("pad_results_until_today")private val padResultsUntilToday: Boolean,
) {

    fun getPeriods() = periods
}
