/*
 * Turns a reservation's fee list into localized disclaimer text, with one paragraph per fee,
 * separated by blank lines. PaymentFeeFormatter exposes the same two functions as static methods.
 */
package app.payment.fees

import app.factories.NumberFormats
import app.loan.invoice.FeeInfo
import app.loan.invoice.Reservation
import app.ui6.ResourceStringProvider
import java.math.BigDecimal

fun buildFeesText(
    packageName: String,
    stringProvider: ResourceStringProvider,
    fees: List<FeeInfo>,
    paymentData: Reservation,
    country: String?,
    calculationFactor: BigDecimal?
): String? {
    val applicationContext = country == paymentData.city
    // An empty list gives null. If no fee has a string resource, the result is "" instead.
    if (fees.isNotEmpty()) {
        return fees.mapNotNull { fee ->
            val toCalculate = if (!fee.percentage) {
                fee.amount
            } else {
                // Percentage fees apply to the reservation discount, or to zero when there is
                // none. Example: discount 500 and amount 0.02 give 10.
                val amount = paymentData.discount?.multiply(fee.amount) ?: BigDecimal.ZERO
                // The factor applies only when country differs from the reservation city. With the
                // 10 above and a factor 1.1, the fee is 11.0.
                if (!applicationContext && calculationFactor != null) {
                    amount.multiply(calculationFactor)
                } else {
                    amount
                }
            }
            val formattedAmount = NumberFormats.formatWithUnit(2, null, toCalculate)
            // getIdentifier returns 0 when no string resource named by disclaimerKey exists in
            // packageName.
            val identifier = stringProvider.resources.getIdentifier(fee.disclaimer.disclaimerKey, "string", packageName)
            // Fees without a matching string resource are left out
            if (identifier != 0) {
                stringProvider.getFormattedString(identifier, formattedAmount, country)
            } else {
                null
            }
        }.joinToString("\n\n")
    }
    return null
}

/**
 * Unlike buildFeesText, which passes null, this formats with the given country and wraps the
 * amount in parentheses on a new line.
 */
fun formatFeeSuffix(country: String?, toCalculate: BigDecimal) = "\n(${NumberFormats.formatWithUnit(2, country, toCalculate)})"

/**
 * The fee texts above for callers that name them through this object; format is buildFeesText.
 */
object PaymentFeeFormatter {

    @JvmStatic
    fun format(
        packageName: String,
        stringProvider: ResourceStringProvider,
        fees: List<FeeInfo>,
        paymentData: Reservation,
        country: String?,
        calculationFactor: BigDecimal?
    ): String? = buildFeesText(packageName, stringProvider, fees, paymentData, country, calculationFactor)

    @JvmStatic
    fun formatFeeSuffix(country: String?, toCalculate: BigDecimal): String =
        app.payment.fees.formatFeeSuffix(country, toCalculate)
}
