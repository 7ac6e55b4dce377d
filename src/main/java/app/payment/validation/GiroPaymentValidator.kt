/*
 * Checks a typed or scanned payment line for the app variant's country and, when it is accepted,
 * passes an OcrRequest describing the payee to the callback from the builder. The constructor
 * copies the variant, pattern and callback from the builder and registers the pattern. check
 * cleans the input, tests it against that pattern and then branches on variant.country. Each
 * branch either sets valid to false and returns, or builds one request and invokes the callback,
 * which may be null. A country value with no branch throws IllegalArgumentException instead of
 * marking the input invalid.
 */
package app.payment.validation

import app.loan.invoice.AccountType
import app.loan.invoice.OcrRequest
import app.loan.invoice.PaymentType
import app.net.request.PaymentValidator
import app.payment5.GiroStatus
import giro.GiroTypes
import nb.common.config.AppVariant
import textutil.StringResources
import validation3.BaseValidator

class GiroPaymentValidator(builder: GiroPaymentValidatorBuilder) : BaseValidator<String>() {
    private val variant: AppVariant = builder.variant
    private val callback: ((OcrRequest) -> Any?)? = builder.callback

    init {
        setPattern(builder.pattern)
    }

    override fun check(t: String) {
        val input2 = StringResources.cleanInput(t, variant)
        if (!matches(input2)) {
            valid = false
            return
        }
        val callback = this.callback

        when (variant.country) {
            // Giro line: +<payment code><<payment id>+<creditor>
            0 -> {
                // Each replace call rewrites the whole string to one capture group of
                // GIRO_PATTERN, so "x+71<123456+12345678" gives "71", "123456" and "12345678". If
                // the input does not match the pattern, replace returns it unchanged, so
                // paymentCode becomes the whole line and fails the code check below.
                val paymentCode = input2.replace(GIRO_PATTERN.toRegex(), "$1")
                val paymentId = input2.replace(GIRO_PATTERN.toRegex(), "$2")
                var creditor = input2.replace(GIRO_PATTERN.toRegex(), "$3")
                // Kotlin's infix and evaluates both sides, so isValidCreditor runs even when the
                // payment code is not one of the listed codes.
                val hasValidPaymentId =
                    Regex("^(01|04|15|71|73|75)$").matches(paymentCode) and PaymentValidator.isValidCreditor(
                        paymentCode,
                        creditor
                    )
                val giroStatus = GiroStatus.GiroStatusLookup.reference(paymentCode)
                // The payment id is checked only when the lookup finds a status with
                // hasInvoicePaymentId set; an unknown code, which gives null, skips that check.
                val isValid = if (giroStatus != null && giroStatus.hasInvoicePaymentId)
                    hasValidPaymentId and PaymentValidator.isValidInvoicePaymentId(paymentCode, paymentId)
                else
                    hasValidPaymentId

                if (!isValid) {
                    valid = false
                    return
                }
                val request = OcrRequest.OcrRequestBuilder()
                    .setAccount(creditor)
                    .setReference(paymentId)
                    .setPaymentCode(paymentCode)
                    .setOcrType(OcrRequest.OcrType.OCR_ACCOUNT)
                    .setPaymentType(PaymentType.GIRO)
                    .setAccountType(AccountType.GIRO)
                    .build()
                callback?.invoke(request)
            }

            // Plain account number
            2 -> {
                if (!PaymentValidator.isValidAccountNumber(input2)) {
                    valid = false
                    return
                }
                // Dots are removed from the account number that is sent, although the check above
                // ran on the dotted form.
                val request = OcrRequest.OcrRequestBuilder()
                    .setAccount(input2.replace(".", ""))
                    .setOcrType(OcrRequest.OcrType.OCR_ACCOUNT)
                    .setPaymentType(PaymentType.NORMAL)
                    .setAccountType(AccountType.LBAN_NO)
                    .setOcrType(OcrRequest.OcrType.OCR_ACCOUNT)
                    .build()
                callback?.invoke(request)
            }

            // <account> # <giro type>
            3 -> {
                // Trailing empty pieces are dropped, so "123#" yields one part and is rejected,
                // and "1#2#3" is rejected because it has three parts.
                val parts = "#".toRegex().split(input2, 0).dropLastWhile { it.isEmpty() }
                if (parts.size != 2) {
                    valid = false
                    return
                }
                val account = parts[0].trim { it <= ' ' }
                val type = parts[1].trim { it <= ' ' }
                if (type !in GiroTypes.plusgiroTypes && type !in GiroTypes.bankgiroTypes) {
                    valid = false
                    return
                }
                // A type listed in both giro type sets is treated as plusgiro, because that set is
                // tested first.
                val request = OcrRequest.OcrRequestBuilder()
                    .setAccount(account)
                    .setAccountType(if (type in GiroTypes.plusgiroTypes) AccountType.PG else AccountType.BG)
                    .setPaymentType(if (type in GiroTypes.plusgiroTypes) PaymentType.PLUSGIRO else PaymentType.BANKGIRO)
                    .setOcrType(OcrRequest.OcrType.OCR_ACCOUNT)
                    .build()
                callback?.invoke(request)
            }

            else -> throw IllegalArgumentException("Unsupported country: ${variant.name}")
        }
    }

    class GiroPaymentValidatorBuilder(
        /**
         * The variant setting deciding which validation to use.
         */
        val variant: AppVariant
    ) :
        BaseValidator.Builder<GiroPaymentValidatorBuilder, GiroPaymentValidator, String>() {

        /**
         * Callback executed for successful validation, which will pass an [OcrRequest] specific
         * for the [variant].
         */
        // Its own JVM setter name, so it does not clash with Builder.setCallback.
        @set:JvmName("setRequestCallback")
        var callback: ((OcrRequest) -> Any?)? = null

        var pattern: String? = null

        /**
         * Build the validator.
         */
        override fun createValidator(): GiroPaymentValidator {
            return GiroPaymentValidator(this)
        }
    }

    companion object {

        /**
         * The leading .* is greedy, so when the line has several +dd< segments, the last one that
         * fits is captured. Creditor digits beyond 8 fall to the trailing .*.
         */
        private const val GIRO_PATTERN = ".*\\+(\\d\\d)<(\\d{0,16})\\+(\\d{1,8}).*"
    }
}
