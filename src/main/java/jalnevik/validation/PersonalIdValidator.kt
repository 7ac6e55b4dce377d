/*
 * Checks the personal id held in JalneVikInfo.ssn, running a callback and clearing valid when it
 * is missing or malformed. check first treats a null ssn as empty; the format check runs only
 * while valid is still true, so an empty id fires onEmpty alone. isValidPersonalId picks its rules
 * by variant.kind(), and the nested builder copies its callbacks into a new validator.
 */
package jalnevik.validation

import nb.common.config.AppVariant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import validation3.BaseValidator
import validation3.IdNumberValidators

class PersonalIdValidator(val variant: AppVariant) : BaseValidator<JalneVikInfo>() {

    var onEmpty: Runnable? = null
    var onInvalidId: Runnable? = null

    override fun check(jalneVikInfo: JalneVikInfo) {
        val personalId = jalneVikInfo.ssn.orEmpty()

        if (personalId.isEmpty()) {
            onEmpty?.run()
            valid = false
        }

        // An id that passed the empty check is judged by the rules of the variant kind; any kind
        // outside 0 to 3 fails.
        if (valid && !isValidPersonalId(variant.kind(), personalId)) {
            onInvalidId?.run()
            valid = false
        }
    }

    private fun isValidPersonalId(variantKind: Int, ssn: String): Boolean {
        val result = when (variantKind) {
            0 -> {
                val pattern = """^(\d{2})(\d{2})(\d{2})-(\d)(\d{3})$""".toRegex()

                @Suppress("TooGenericExceptionCaught")
                try {
                    // The pattern needs the shape DDMMYY-NNNN; a non-matching id returns false
                    // before any date is built.
                    val (day, month, year, serialFirstDigit) = pattern.matchEntire(ssn)?.destructured ?: return false
                    val (d, m, y) = listOf(day, month, year).map { it.toInt() }

                    // The century follows from the first serial digit and the two-digit year
                    val firstDigit = serialFirstDigit.toInt()
                    // For example, "311299-4123" has first digit 4 and y = 99 ≥ 37, so the century
                    // is 1900. "010190-5123" has first digit 5 and y = 90 in 58..99, so the
                    // century is 1800.
                    val cen = if (firstDigit in 0..3 || (firstDigit == 4 && y >= 37) || (firstDigit == 9 && y >= 37)) 1900 else if (y in 58..99) 1800 else 2000

                    // An impossible date, such as 31 February, makes LocalDate.of throw; the catch
                    // then turns that into false.
                    LocalDate.of(cen + y, m, d)
                    true
                } catch (e: Exception) {
                    false
                }
            }

            1 -> {
                // matches needs the whole string to fit, so exactly 11 characters pass: six
                // digits, a separator, three digits and one check character.
                if (!ssn.matches(Regex("^\\d{6}[-A+]\\d{3}[a-zA-Z0-9]"))) {
                    false

                } else {
                    try {
                        // The parse is strict, so a date such as 310299 is rejected. With uu, the
                        // two-digit year resolves into the 2000s.
                        LocalDate.parse(ssn.substring(0, 6), DateTimeFormatter.ofPattern("ddMMuu").withResolverStyle(ResolverStyle.STRICT))
                    } catch (e: DateTimeParseException) {
                        return false
                    }

                    val individualNumber = ssn.substring(7, 10).toInt()

                    if (individualNumber !in 2..999) {
                        return false
                    }

                    // The check character is picked by the digits of the first ten characters modulo 31
                    val cksumChar = ssn.substring(10).uppercase()
                    // The six date digits and three individual digits give at most 999999999,
                    // which fits in an Int. For example, "131052-308T" gives 131052308 % 31 = 25,
                    // and index 25 in the table is 'T', so the id passes.
                    val birthdateAndIndividualNumber = ssn.substring(0, 10).replace(Regex("\\D+"), "").toInt()

                    "0123456789ABCDEFHJKLMNPRSTUVWXY"[birthdateAndIndividualNumber % 31] == cksumChar[0]
                }
            }

            2 -> {
                IdNumberValidators.isValidIdNumber(ssn)
            }

            3 -> {
                IdNumberValidators.isValidTaxId(ssn)
            }

            else -> {
                false
            }
        }

        return result
    }

    class PersonalIdValidatorBuilder : BaseValidator.Builder<PersonalIdValidatorBuilder, PersonalIdValidator, JalneVikInfo>() {

        /**
         * This must be set before createValidator, or reading the lateinit property throws.
         */
        lateinit var variant: AppVariant
        var onEmpty: Runnable? = null
        var onInvalidId: Runnable? = null

        override fun createValidator(): PersonalIdValidator {
            return PersonalIdValidator(variant).also {
                it.onEmpty = onEmpty
                it.onInvalidId = onInvalidId
            }
        }
    }
}
