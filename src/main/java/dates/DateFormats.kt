package dates

import java.time.LocalDate

/** Parsing of the dates the backend sends. */
object DateFormats {
    /**
     * The date of an ISO 8601 date such as "2024-03-12", or of the date part of an ISO 8601 date
     * and time such as "2024-03-12T10:15:30Z".
     */
    fun parseDate(text: String): LocalDate = LocalDate.parse(text.substringBefore('T'))
}
