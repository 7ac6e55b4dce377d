/*
 * Property reference that reads the insights list off an ActionableInsightsEnvelope; its shared
 * INSTANCE is named actionableInsights.
 */
package app.insights

import app.insights2.ActionableInsightsEnvelope
import kotlin.jvm.internal.PropertyReference1Impl

class ActionableInsightsProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        // Any receiver of another type makes this cast throw ClassCastException.
        return (receiver as ActionableInsightsEnvelope).insights
    }

    companion object {
        @JvmField
        val INSTANCE = ActionableInsightsProperty(ActionableInsightsEnvelope::class.java, "actionableInsights", "getActionableInsights()Ljava/util/List;", 0)
    }
}
