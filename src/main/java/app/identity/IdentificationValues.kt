package app.identity

import i7.b_2

data class IdentificationValues constructor(
        @b_2("identification_value1") val identificationValue1: String,
        @b_2("identification_value2") val identificationValue2: String?
) {

    /**
     * Prints both values as they are, including a null second value as "null".
     */
    override fun toString(): String = "IdentificationValues(identificationValue1=$identificationValue1, identificationValue2=$identificationValue2)"
}
