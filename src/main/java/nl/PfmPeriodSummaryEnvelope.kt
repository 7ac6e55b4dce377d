/*
 * Holds period summaries sorted by their period string, and the public list is a copy, so callers
 * cannot reorder the backing list.
 */
package nl

import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName

data class PfmPeriodSummaryEnvelope(
    @field:SerializedName("period_summaries")
    private val _periodSummaries: MutableList<PfmPeriodSummary> = mutableListOf()
) : ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(_periodSummaries)
        // The sort compares strings, so the order is chronological only when period strings share
        // a fixed-width, zero-padded format.
        _periodSummaries.sortBy { it.period }
    }

    val periodSummaries: List<PfmPeriodSummary>
        get() = _periodSummaries.toList()
}
