/*
 * Validates a typed or scanned payment reference for the variant's country and, when it is
 * accepted, passes the cleaned reference to the callback from the builder. The builder supplies
 * the variant, pattern and callback. check branches on variant.country, sets valid to false on any
 * rejection, and throws IllegalArgumentException for a country value with no branch.
 */
package app.payment.validation

import app.net.request.PaymentValidator
import checkdigit.hasValidReference
import nb.common.config.AppVariant
import textutil.StringResources
import validation3.BaseValidator

class OcrReferenceValidator(reference: OcrReferenceValidatorBuilder) : BaseValidator<String>() {
    private val variant: AppVariant = reference.variant
    private val codeCallback: ((String) -> Any?)? = reference.callback

    init {
        setPattern(reference.pattern)
    }

    override fun check(t: String) {
        val callback = this.codeCallback

        when (variant.country) {
            2 -> {
                val input2 = StringResources.cleanInput(t, variant)
                if (!matches(input2)) {
                    valid = false
                    return
                }

                val kidNumber = input2.replace(" ", "")

                // A string that is a valid KID but also passes as an account number is rejected,
                // so ambiguous input is never reported as a reference.
                if (PaymentValidator.isValidKid(kidNumber)
                    && !PaymentValidator.isValidAccountNumber(kidNumber)
                ) {
                    callback?.invoke(kidNumber)
                } else {
                    valid = false
                    return
                }
            }

            3 -> {
                // Unlike the branch for country value 2, this one removes a leading # before the
                // pattern check, and removes any remaining # and space characters after it.
                var input2 = StringResources.cleanInput(t, variant)

                // Strip away a possible leading # prefix
                if (input2.startsWith("#")) {
                    input2 = input2.substring(1).trim { it <= ' ' }
                }

                if (!matches(input2)) {
                    valid = false
                    return
                }

                // For example, "# 123 45" becomes "123 45" after the prefix strip and "12345"
                // here, and that is the string hasValidReference and the callback receive.
                val ocrLine = input2.replace("[# ]".toRegex(), "")

                if (hasValidReference(ocrLine)) {
                    callback?.invoke(ocrLine)
                } else {
                    valid = false
                }
            }

            else -> throw IllegalArgumentException("Unsupported country: ${variant.name}")
        }
    }

    class OcrReferenceValidatorBuilder(
        /**
         * The variant setting deciding which validation to use.
         */
        val variant: AppVariant
    ) : BaseValidator.Builder<OcrReferenceValidatorBuilder, OcrReferenceValidator, String>() {

        var pattern: String? = null

        /**
         * Callback executed for successful validation, which will pass the cleaned reference.
         */
        // Its own JVM setter name, so it does not clash with Builder.setCallback.
        @set:JvmName("setReferenceCallback")
        var callback: ((String) -> Any?)? = null

        /**
         * Build the validator.
         */
        override fun createValidator(): OcrReferenceValidator {
            return OcrReferenceValidator(this)
        }
    }
}
