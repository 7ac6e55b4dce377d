package textutil

import nb.common.config.AppVariant

/** Text helpers of the payment validators. */
object StringResources {

    /**
     * Cleans scanned or typed payment input before it is matched: line breaks, tabs and
     * no-break spaces become plain spaces and the ends are trimmed. The validators strip the
     * markers of their own [variant] ('#', '>') themselves.
     */
    @JvmStatic
    fun cleanInput(input: String, variant: AppVariant): String =
        input.replace('\u00A0', ' ')
            .replace(Regex("[\\t\\r\\n]"), " ")
            .trim()

    /**
     * The pattern a scanned account line of [variant]'s country must match before
     * GiroPaymentValidator parses it: country 0 the giro line "+<payment code><<payment id>+<creditor>",
     * country 2 a plain account number (4.2.5 digits split by dots or spaces, or 11 digits, as
     * PaymentValidator.isValidAccountNumber reads it), country 3 "<account> # <giro type>" (two
     * pieces split by '#', an ending '#' allowed). Other countries have no account line.
     */
    @JvmStatic
    fun accountRegex(variant: AppVariant): String = when (variant.country) {
        0 -> ".*\\+(\\d\\d)<(\\d{0,16})\\+(\\d{1,8}).*"
        2 -> "^\\d{4}\\.\\d{2}\\.\\d{5}$|^\\d{11}$|^\\d{4}\\s+\\d{2}\\s+\\d{5}$"
        3 -> "^[^#]+#[^#]+#?$"
        else -> throw IllegalArgumentException("Unsupported country: ${variant.name}")
    }

    /**
     * The pattern a payment reference of [variant]'s country must match before
     * OcrReferenceValidator checks it: country 2 a KID (digits, spaces allowed), country 3 an OCR
     * reference (digits; a scanned line, [kind] 0, may also hold its '#' markers). Other countries
     * have no such reference.
     */
    @JvmStatic
    fun referenceRegex(variant: AppVariant, kind: Int): String = when (variant.country) {
        2 -> "^[\\d ]+$"
        3 -> if (kind == 0) "^[\\d# ]+$" else "^[\\d ]+$"
        else -> throw IllegalArgumentException("Unsupported country: ${variant.name}")
    }
}
