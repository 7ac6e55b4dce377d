/*
 * Property reference that reads the summaries list off a FinancialSummariesResponse; a receiver of
 * any other type fails the cast with ClassCastException.
 */
package app.insights

import pfm.data.FinancialSummariesResponse
import kotlin.jvm.internal.PropertyReference1Impl

class SummariesProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as FinancialSummariesResponse).getSummaries()
    }

    companion object {
        @JvmField
        val INSTANCE = SummariesProperty(FinancialSummariesResponse::class.java, "summaries", "getSummaries()Ljava/util/List;", 0)
    }
}
