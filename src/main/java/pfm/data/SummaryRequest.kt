package pfm.data

/**
 * Only periods has a getter. Resolution is sent as a plain string, not an enum.
 */
class SummaryRequest(
    @field:i7.b_2("resolution") private val resolution: String,
    @field:i7.b_2("categories") private val categories: List<String>,
    @field:i7.b_2("periods") private val periods: List<String>,
    @field:i7.b_2("pad_results_until_today")private val padResultsUntilToday: Boolean,
) {

    fun getPeriods() = periods
}
