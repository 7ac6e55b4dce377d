/*
 * Checks a ContactInformation and returns at most one error code per field, in the order name,
 * street address, postal code, city, phone, secondary phone, email. Fields that pass yield null
 * and listOfNotNull drops them, so an empty list means every check passed. Name, street and city
 * share one TextValidator built in init from the variant's text patterns, one for the whole value
 * and one for its first character.
 */
package app.contact

import android.util.Patterns
import app.trading.SharingStartedFactory
import nb.common.config.AppVariant
import java.util.regex.Pattern
import payments.beneficiary.textPattern
import payments.beneficiary.textPatternMultiline
import validation3.TextValidator

internal class ContactInformationValidator(
    variant: AppVariant,
    val patternFactory: SharingStartedFactory? = null,
    val contactInformation: ContactInformation
) {
    /**
     * Assigned in the init block at the end of the class, so it is set before any caller can reach
     * validate.
     */
    val validator: TextValidator

    fun validate(): List<ContactValidationError> {
        return listOfNotNull(
            contactInformation.fullName.let {
                when {
                    it.isNullOrEmpty() -> ContactValidationError.NAME_EMPTY_ERROR
                    !validator.validate(it) -> ContactValidationError.NAME_INVALID_CHARACTERS_ERROR
                    else -> null
                }
            },
            contactInformation.streetAddress.let {
                when {
                    it.isNullOrEmpty() -> ContactValidationError.STREET_ADDRESS_EMPTY_ERROR
                    !validator.validate(it) -> ContactValidationError.STREET_ADDRESS_INVALID_CHARACTERS_ERROR
                    else -> null
                }
            },
            contactInformation.postalCode.let {
                when {
                    it.isNullOrEmpty() -> ContactValidationError.POSTAL_CODE_EMPTY_ERROR
                    // matches() needs the whole string to be digits: "01234" passes, "12 345"
                    // fails on the space.
                    !Pattern.compile("[0-9]+").matcher(it).matches() ->
                        ContactValidationError.POSTAL_CODE_INVALID_CHARACTERS_ERROR
                    else -> null
                }
            },
            contactInformation.city.let {
                when {
                    it.isNullOrEmpty() -> ContactValidationError.CITY_EMPTY_ERROR
                    !validator.validate(it) -> ContactValidationError.CITY_INVALID_CHARACTERS_ERROR
                    else -> null
                }
            },
            contactInformation.let {
                when {
                    // The checks run in order and stop at the first hit, so a missing country code
                    // reports PHONE_NUMBER_INVALID_ERROR even when the number is also too short.
                    it.phoneNumberCountryCode.isNullOrEmpty() ->
                        ContactValidationError.PHONE_NUMBER_INVALID_ERROR
                    (it.phoneNumber?.length ?: 0) < 7 ->
                        ContactValidationError.PHONE_NUMBER_TOO_SHORT_ERROR
                    it.phoneNumber?.startsWith('0') == true ->
                        ContactValidationError.PHONE_NUMBER_START_WITH_ZERO_ERROR
                    // By here phoneNumber is non-null, since a null number counts as length 0 and
                    // was caught by the length check above.
                    !Patterns.PHONE.matcher(it.phoneNumber).matches() ->
                        ContactValidationError.PHONE_NUMBER_INVALID_ERROR
                    else -> null
                }
            },
            contactInformation.secondaryPhoneNumber?.let {
                when {
                    // Unlike the primary number, the secondary one is optional: null skips this
                    // block through ?.let and an empty string yields no error.
                    it.isNotEmpty() == false -> null
                    it.length < 7 ->
                        ContactValidationError.SECONDARY_PHONE_NUMBER_TOO_SHORT_ERROR
                    it.startsWith('0') ->
                        ContactValidationError.SECONDARY_PHONE_NUMBER_START_WITH_ZERO_ERROR
                    !Patterns.PHONE.matcher(it).matches() ->
                        ContactValidationError.SECONDARY_PHONE_NUMBER_INVALID_ERROR
                    else -> null
                }
            },
            contactInformation.let {
                it.emailAddress?.let {
                    if (it.isNotEmpty()) {
                        // Length is checked first: a well-formed 51-character address still gets
                        // EMAIL_INVALID_ERROR, while a null or empty email yields no error.
                        if (it.length > 50 || !Patterns.EMAIL_ADDRESS.matcher(it).matches()) {
                            ContactValidationError.EMAIL_INVALID_ERROR
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        )
    }

    init {
        validator = TextValidator.DefaultBuilder().apply {
            withPattern(textPatternMultiline(variant, false))
            withFirstCharPattern(textPattern(variant, false))
        }.build()
    }
}
