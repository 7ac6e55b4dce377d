package app.accountinput

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.net.request.AccountNumberValidator as GiroNumberValidator

/** An IBAN passes on its mod-97 check digits; the failing checks report through the builder's callbacks. */
class IbanValidatorTest {

    @Test
    fun checkDigitsDecide() {
        val validator = IbanValidator.Builder().build()
        assertTrue(validator.validate("GB82 WEST 1234 5698 7654 32"))
        assertTrue(validator.validate("de89370400440532013000"))
        assertFalse(validator.validate("GB82 WEST 1234 5698 7654 33"))
    }

    @Test
    fun failuresReportWhatFailed() {
        val reported = mutableListOf<String>()
        val builder = IbanValidator.Builder()
        builder.onEmpty = { reported += "empty" }
        builder.onInvalid3 = { reported += "invalid" }
        builder.onChecksumFailed = { reported += "checksum" }
        val validator = builder.build()
        assertFalse(validator.validate("   "))
        assertFalse(validator.validate("GB82-WEST"))
        assertFalse(validator.validate("GB00WEST12345698765432"))
        assertEquals(listOf("empty", "invalid", "checksum"), reported)
    }

    @Test
    fun giroNumberNeedsItsDashFormAndLuhnDigit() {
        val validator = GiroNumberValidator.Builder().build()
        assertTrue(validator.validate("5050-1055"))
        assertTrue(validator.validate("123-4566"))
        assertFalse(validator.validate("5050-1056"))
        assertFalse(validator.validate("50501055"))
    }
}
