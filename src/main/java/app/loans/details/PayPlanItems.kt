package app.loans.details

import java.math.BigDecimal
import java.time.LocalDate

/** A payment-arrangement (PAS) event in the payback plan: what happened, when, and its amount. */
class PayPlanPasEvent(val title: String, val date: LocalDate?, val amount: BigDecimal?)

/** An explaining text row under the PAS events; shown in the PAS event layout. */
class PasEventText(val text: String)

/** The charges of the payback plan: a label and its amount. */
class Charges(val title: String, val amount: BigDecimal)

/** A section title in the payback plan list. */
class TextHolderTitle(val title: String)

/** The footer text at the end of the payback plan list. */
class ItemFooter(val text: String)
