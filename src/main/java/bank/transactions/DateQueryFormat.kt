package bank.transactions

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The date as the transaction APIs take it in a query: ISO yyyy-MM-dd, for example 2024-03-01. */
internal fun LocalDate.toStringDate(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
