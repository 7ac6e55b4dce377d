/*
 * Pairs a BigDecimal total with the dates bounding its period.
 */
package app.budget3

import java.math.BigDecimal
import java.time.LocalDate

class PeriodTotal(
    val total: BigDecimal,
    val periodStart: LocalDate,
    val periodEnd: LocalDate
)
