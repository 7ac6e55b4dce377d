package app.payment.ui2

import nb.common.config.AppVariant
import app.payment5.ReferenceRules

/**
 * Watches the reference number typed by the user.
 *
 * Its maximum length follows the reference rules of the given variant.
 */
class ReferenceNumberValidator(
    private val variant: AppVariant,
    resultingReferenceNumber: (String) -> Unit

) : LengthLimitingInputWatcher(resultingReferenceNumber) {

    /**
     * The limit is recomputed from the current text, so it can change as the user types.
     */
    override fun maxLength(text: String): Int {
        return ReferenceRules.Resolver.resolveLength(text, null, variant)
    }

    // Any text is accepted; only its length is limited.
    override fun isValid(text: String): Boolean {
        return true
    }
}
