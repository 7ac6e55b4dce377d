package app.loan

import java.math.BigDecimal
import java.time.LocalDate

/** The next payment of a loan as its widget shows it: the [amount] due on [date]. */
data class FollowingPaymentModel(val amount: BigDecimal, val date: LocalDate)
