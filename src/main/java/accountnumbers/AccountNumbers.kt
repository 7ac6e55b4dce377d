package accountnumbers

import app.loan.invoice.AccountType
import java.util.Locale

/** Account numbers as typed or stored, made comparable. */
object AccountNumbers {

    /**
     * [number] without the spaces and no-break spaces of its display form. An IBAN is also
     * upper-cased; other formats but giro (written "type-reference-creditor") lose their dashes and
     * dots too. A null format cleans like an IBAN without upper-casing.
     */
    @JvmStatic
    fun clean(format: AccountType?, number: String): String {
        val plain = number.replace(Regex("[ \u00a0]"), "")
        return when (format) {
            null -> plain
            AccountType.IBAN -> plain.uppercase(Locale.ROOT)
            AccountType.GIRO -> plain
            else -> plain.replace(Regex("[.-]"), "")
        }
    }
}
