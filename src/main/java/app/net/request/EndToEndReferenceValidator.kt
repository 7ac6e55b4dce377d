/*
 * Validates a free-text reference string and reports through the two injected callbacks.
 * showEndToEndReferenceError receives a string resource id for the failure, and showSuccess runs
 * when the value passes.
 */
package app.net.request

import app.analytics2.InsetsMarginListener
import app.ui.callbacks.SecondaryActionInvoker
import app.navigation.FunctionDispatcher
import faq.model.common.uitoolkit.R
import validation3.BaseValidator

class EndToEndReferenceValidator(
    private val showEndToEndReferenceError: FunctionDispatcher,
    private val showSuccess: SecondaryActionInvoker
) : BaseValidator<String>() {

    override fun check(value: String) {
        val lengthOk =
            if (value.length > 0) true else false

        // An empty value skips the character check
        val patternOk = !lengthOk || InsetsMarginListener.regexMatches(
            "^[a-zA-Z\u00e6\u00f8\u00e5\u00c6\u00d8\u00c50-9]*\$",
            value
        )
        // Characters are checked before length. A 40-character value with a bad character reports
        // only the invalid-characters error. An empty value skips the character check and reaches
        // showSuccess.
        if (!patternOk) {
            showEndToEndReferenceError(R.string.error_Input_Invalid_Characters)
            valid = false
            return
        }

        // A value of up to 35 characters passes, and 36 or more fails with the reference error.
        if (value.length <= 35) {
            showSuccess.invoke()

        } else {
            showEndToEndReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
            valid = false
        }
    }
}
