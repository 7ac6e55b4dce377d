package transactionfields

import java.time.LocalDate

/**
 * Date tests of the transaction details screen. A detail date counts as set when the transaction
 * carries one; the details list applies its own one-year limit on top, the receipt does not.
 */
object DateChecks {

    @JvmStatic
    fun isSet(date: LocalDate?): Boolean = date != null
}
