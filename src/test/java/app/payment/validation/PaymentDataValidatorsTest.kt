package app.payment.validation

import com.cydalia.nb.NdhmfiVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import validation3.NumberInputValidator
import java.math.BigDecimal

/** The amount field of a scanned OCR line is read only when its check digit holds. */
@RunWith(RobolectricTestRunner::class)
class PaymentDataValidatorsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))

    @Test
    fun ocrAmountIsParsedOnlyWithValidCheckDigit() {
        var amount: BigDecimal? = null
        val validator = AmountValidator.AmountValidatorBuilder(variant).apply { callback = { amount = it } }.build()

        assertTrue(validator.validate("# 123 45 5 >"))
        assertEquals(BigDecimal("123.45"), amount)

        amount = null
        assertFalse(validator.validate("# 123 45 6 >"))
        assertNull(amount)
    }

    @Test
    fun numberInputStepsCountFromZero() {
        val validator = NumberInputValidator(minValue = 5, maxValue = 100, step = 10, isEmptyAllowed = false)
        assertTrue(validator.validate("10"))
        assertFalse(validator.validate("5"))
        assertFalse(validator.validate("110"))
        assertFalse(validator.validate(""))
        assertFalse(validator.validate("ten"))
    }
}
