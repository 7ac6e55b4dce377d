package payee

/**
 * The payee field of the pay screen as typed: [text] is the number entered, [numberType] the kind
 * of number (plusgiro, bankgiro, ...) it is entered as, or null when none is set.
 */
class PayeeInput(private val number: String, private val type: PayeeNumberType?) {
    fun text(): String = number

    fun numberType(): PayeeNumberType? = type
}
