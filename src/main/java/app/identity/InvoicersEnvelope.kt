/*
 * Wraps a list of invoicers and a continuation key as parsed from JSON by Gson. perform validates
 * the list by running each invoicer's own checks.
 */
package app.identity

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class InvoicersEnvelope :
        ActionCallback {
    /**
     * Filled only by Gson reflection. Calling perform, equals, hashCode or toString before it is
     * set throws UninitializedPropertyAccessException.
     */
    @SerializedName("invoicers")
    lateinit var invoicers: List<Invoicer>
        private set

    /**
     * Defaults to 0 when the JSON has no continuation_key. It is only read by equals, hashCode and
     * toString.
     */
    @SerializedName("continuation_key")
    private var continuationKey = 0

    /**
     * Stops at the first invoicer whose perform throws. An empty list passes with no checks.
     */
    override fun perform() {
        for (invoicer in invoicers)
            invoicer.perform()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InvoicersEnvelope)
            return false

        if (invoicers != other.invoicers) return false
        if (continuationKey != other.continuationKey) return false

        return true
    }

    /**
     * Consistent with equals: list hash times 31 plus the key.
     */
    override fun hashCode() = invoicers.hashCode() * 31 + continuationKey.hashCode()

    override fun toString(): String {
        val builder = StringBuilder(192)

        builder.append("InvoicersEnvelope(invoicers=")
        builder.append(invoicers)
        builder.append(", continuationKey=")
        builder.append(continuationKey)
        builder.append(')')

        return builder.toString()
    }
}
