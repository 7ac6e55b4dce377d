package helpers

/** Small text helpers of the card dispute flow. */
object StringHelpers {

    /**
     * A phone number with its country dial code in front, as the dispute service takes it:
     * "+45" and "12345678" give "+4512345678". Without a code the number is returned as it is.
     */
    fun formatPhoneNumber(countryCode: String?, number: String): String =
        countryCode.orEmpty() + number
}
