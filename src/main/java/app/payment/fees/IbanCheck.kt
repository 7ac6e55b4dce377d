package app.payment.fees

import app.accountinput.IbanValidator
import app.payment5.PaymentVariant

/**
 * Whether [iban] is a usable receiver IBAN for a cross-border transfer: [validator] checks the
 * allowed characters, the minimum length and the mod-97 checksum. [rules] is the market's payment
 * rule set the presenter holds; the IBAN check is the same in every market, so it is not consulted.
 */
fun isCreditTransferFromTinkAccount(rules: PaymentVariant, iban: String, validator: IbanValidator): Boolean {
    return validator.validate(iban)
}
