/*
 * Validates every portfolio in ascending totalValue order. Reading portfolios throws
 * NullPointerException when the key was absent.
 */
package app.portfolio2

import com.google.gson.annotations.SerializedName
import validation.ActionCallback

class PortfolioList : ActionCallback {
    @SerializedName("portfolios") val portfolios: List<Portfolio>? = null
        get() = field!!.toList()

    override fun perform() {
        portfolios?.sortedBy { it.totalValue }?.forEach { it.perform() }
    }
}
