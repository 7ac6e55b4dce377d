/*
 * Wraps the list of insights found under the actionable_insights key of a response.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class ActionableInsightsEnvelope(
    @SerializedName("actionable_insights")
    private val _insights: List<ActionableInsight>
) : ActionCallback {
    /**
     * Each read returns a fresh copy, so callers cannot change the parsed list.
     */
    val insights: List<ActionableInsight>
        get() = _insights.toList()

    override fun perform() {
        checkNotNull(_insights)
        // Insights are checked in order, and the first failure stops the rest.
        _insights.forEach { actionableInsight -> actionableInsight.perform() }
    }


}
