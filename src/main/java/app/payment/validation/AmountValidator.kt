package app.payment.validation

import checkdigit.hasValidReference
import nb.common.config.AppVariant
import textutil.StringResources
import java.math.BigDecimal
import validation3.BaseValidator

class AmountValidator(builder: AmountValidatorBuilder) : BaseValidator<String>() {
    private val variant: AppVariant = builder.variant
    private val amountCallback: ((BigDecimal) -> Unit)? = builder.callback

    init {
        setPattern(builder.pattern)
    }

    override fun check(t: String) {
        var cleanInput2 = StringResources.cleanInput(t, variant)

        // Strip away a possible leading # prefix
        if (cleanInput2.startsWith("#")) {
            cleanInput2 = cleanInput2.substring(1).trim { it <= ' ' }
        }

        if (!matches(cleanInput2)) {
            valid = false
            return
        }

        // After the optional leading '#' is stripped, '>' and spaces are removed before the
        // check-digit test.
        val amtString = cleanInput2.replace("[> ]".toRegex(), "")

        if (hasValidReference(amtString)) {
            // The last digit is the check digit and the two before it are decimals. Example:
            // "123450" becomes 123.45.
            val typed = "${amtString.substring(0, amtString.length - 3)}." +
                    amtString.substring(amtString.length - 3, amtString.length - 1)

            amountCallback?.invoke(BigDecimal(typed))
        } else {
            valid = false
        }
    }

    class AmountValidatorBuilder(
        /**
         * The variant setting deciding which validation to use.
         */
        val variant: AppVariant
    ) : BaseValidator.Builder<AmountValidatorBuilder, AmountValidator, String>() {

        /**
         * Callback executed for successful validation, which will pass the parsed amount. Its setter
         * has its own JVM name, since Builder.setCallback already takes a Function1.
         */
        @set:JvmName("setAmountCallback")
        var callback: ((BigDecimal) -> Unit)? = null

        var pattern: String? = null

        override fun createValidator(): AmountValidator {
            return AmountValidator(this)
        }
    }
}
