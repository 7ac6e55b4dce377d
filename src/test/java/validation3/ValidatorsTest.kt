package validation3

import android.content.Context
import com.cydalia.nb.NdhmfiVariant
import jalnevik.validation.JalneVikInfo
import jalnevik.validation.PersonalIdValidator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Personal and contact data is validated before it is sent. */
@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    @Test
    fun emailIsCheckedByPatternAndLength() {
        val validator = EmailValidator()
        assertTrue(validator.isValidEmail("kari.nordmann@example.com"))
        assertFalse(validator.isValidEmail("kari.nordmann@"))
        assertFalse(validator.isValidEmail("a".repeat(40) + "@example.com"))
    }

    @Test
    fun taxIdNeedsBothControlDigits() {
        assertTrue(IdNumberValidators.isValidTaxId("15058543206"))
        assertFalse(IdNumberValidators.isValidTaxId("15058543207"))
        assertFalse(IdNumberValidators.isValidTaxId("1505854320"))
    }

    @Test
    fun idNumberNeedsLuhnDigitAndRealDate() {
        assertTrue(IdNumberValidators.isValidIdNumber("811218-9876"))
        assertTrue(IdNumberValidators.isValidIdNumber("198112189876"))
        assertFalse(IdNumberValidators.isValidIdNumber("811218-9875"))
        assertFalse(IdNumberValidators.isValidIdNumber("811318-9875"))
        // 30 February and 31 April, with their check digits right.
        assertFalse(IdNumberValidators.isValidIdNumber("810230-9872"))
        assertFalse(IdNumberValidators.isValidIdNumber("810431-9879"))
        assertFalse(IdNumberValidators.isValidIdNumber("not a number"))
    }

    @Test
    fun personalIdNeedsAnExistingBirthDate() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("validators", Context.MODE_PRIVATE)
        val validator = PersonalIdValidator(NdhmfiVariant(app, prefs, prefs))
        assertTrue(validator.validate(JalneVikInfo("131052-308T", null)))
        assertTrue(validator.validate(JalneVikInfo("290252-308N", null)))
        // 31 February, with its check character right.
        assertFalse(validator.validate(JalneVikInfo("310252-308Y", null)))
    }
}
