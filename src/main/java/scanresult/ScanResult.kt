package scanresult

import com.google.gson.Gson
import com.google.gson.JsonParseException
import model.BankgiroPayment
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * A payment code read by the scanner: a JSON object whose keys are the BankgiroPayment fields.
 * BankgiroPaymentValidator checks it before it becomes payment data.
 */
class ScanResult : BankgiroPayment() {

    fun accountNumber(): String? = accountNumber

    fun name(): String? = recipientName

    /** "BG", "PG", "IBAN" or "BBAN". */
    fun scanType(): String? = accountType

    fun message(): String? = message

    fun price(): BigDecimal? = amount

    /** The currency code. */
    fun label(): String? = currency

    /** The due date (yyyyMMdd); null when missing or unreadable. */
    fun date(): LocalDate? {
        val text = dueDate
        if (text.isNullOrEmpty()) return null
        return try {
            LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyyMMdd"))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    companion object {
        /**
         * Text that is not such a JSON object gives an empty result, which the validator rejects.
         */
        @JvmStatic
        fun parse(code: String): ScanResult =
            try {
                Gson().fromJson(code.replace("\u0000", ""), ScanResult::class.java) ?: ScanResult()
            } catch (e: JsonParseException) {
                ScanResult()
            }
    }
}
