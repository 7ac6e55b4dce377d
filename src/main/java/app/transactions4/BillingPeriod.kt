/*
 * Carries the billing-period sums and dates as read by Gson; every field is nullable and defaults
 * to null, and only the two sums are public.
 */
package app.transactions4

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

data class BillingPeriod(

    @SerializedName("non_invoiced_sum")
    val nonInvoicedSum: BigDecimal? = null,

    /**
     * Start date of billing period.
     */
    @SerializedName("billing_period_start_date")
    private val billingPeriodStartDate: LocalDate? = null,

    /**
     * end date of billing period.
     */
    @SerializedName("billing_period_end_date")
    private val billingPeriodEndDate: LocalDate? = null,

    @SerializedName("last_invoiced_sum")
    val lastInvoicedSum: BigDecimal? = null
)
