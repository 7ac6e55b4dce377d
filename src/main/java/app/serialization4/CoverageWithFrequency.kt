/*
 * A plain value holder that pairs a coverage name with a required amount, frequency and currency.
 * It has hand-written equality, hashing and a string form over all four fields. Unlike Coverage,
 * it has no serialization, parceling or validation.
 */
package app.serialization4

import java.math.BigDecimal

class CoverageWithFrequency(
  val coverageName: String,
  val coverageTotal: BigDecimal,
  val coverageFrequency: String,
  val currency: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CoverageWithFrequency) return false

    if (coverageName != other.coverageName) return false
    // BigDecimal.equals also compares scale, so 5.0 and 5.00 count as different totals.
    if (coverageTotal != other.coverageTotal) return false
    if (coverageFrequency != other.coverageFrequency) return false
    if (currency != other.currency) return false

    return true
  }

  override fun hashCode(): Int {
    var result = coverageName.hashCode()
    // Each step multiplies the running hash by 31 before adding the next field, so the order of
    // the fields changes the result.
    result = 31 * result + coverageTotal.hashCode()
    result = 31 * result + coverageFrequency.hashCode()
    result = 31 * result + currency.hashCode()
    return result
  }

  override fun toString(): String {
    return "CoverageWithFrequency(" +
        "coverageName=$coverageName, " +
        "coverageTotal=$coverageTotal, " +
        "coverageFrequency=$coverageFrequency, " +
        "currency=$currency" +
        ")"
  }
}
