/*
 * Maps each contact validation error to the form field it belongs to and the string resource for
 * its message. Lookups go by error, and an error not listed gives null from get, so callers must
 * handle that case.
 */
package app.bridge;

import java.util.Map;

import app.contact.ContactValidationError;
import app.ui.callbacks3.ContactField;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import faq.model.common.uitoolkit.R;

public final class ErrorMessageMap {

    /**
     * Every field except email has one entry for empty or too-short input, sharing
     * error_too_short_input, and one for invalid input, sharing error_Input_Invalid_Characters.
     * Both phone fields add a start-with-zero message, and email has only the invalid-characters
     * entry. For example, POSTAL_CODE_EMPTY_ERROR gives the pair (POSTAL_CODE,
     * error_too_short_input). mapOf keeps the listed order when iterated, and the fifteen keys are
     * distinct.
     */
    public static final Map<ContactValidationError, Pair<ContactField, Integer>> messagesByError = MapsKt.mapOf(
            new Pair(ContactValidationError.NAME_EMPTY_ERROR, new Pair(ContactField.FULL_NAME, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.NAME_INVALID_CHARACTERS_ERROR, new Pair(ContactField.FULL_NAME, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.STREET_ADDRESS_INVALID_CHARACTERS_ERROR, new Pair(ContactField.STREET_ADDRESS, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.STREET_ADDRESS_EMPTY_ERROR, new Pair(ContactField.STREET_ADDRESS, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.POSTAL_CODE_INVALID_CHARACTERS_ERROR, new Pair(ContactField.POSTAL_CODE, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.POSTAL_CODE_EMPTY_ERROR, new Pair(ContactField.POSTAL_CODE, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.CITY_INVALID_CHARACTERS_ERROR, new Pair(ContactField.CITY, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.CITY_EMPTY_ERROR, new Pair(ContactField.CITY, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.PHONE_NUMBER_INVALID_ERROR, new Pair(ContactField.PHONE_NUMBER, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.PHONE_NUMBER_TOO_SHORT_ERROR, new Pair(ContactField.PHONE_NUMBER, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.PHONE_NUMBER_START_WITH_ZERO_ERROR, new Pair(ContactField.PHONE_NUMBER, Integer.valueOf(R.string.CustomerContactInfo_PhoneNumber_Started_With_0))),
            new Pair(ContactValidationError.SECONDARY_PHONE_NUMBER_INVALID_ERROR, new Pair(ContactField.SECONDARY_PHONE_NUMBER, Integer.valueOf(R.string.error_Input_Invalid_Characters))),
            new Pair(ContactValidationError.SECONDARY_PHONE_NUMBER_TOO_SHORT_ERROR, new Pair(ContactField.SECONDARY_PHONE_NUMBER, Integer.valueOf(R.string.error_too_short_input))),
            new Pair(ContactValidationError.SECONDARY_PHONE_NUMBER_START_WITH_ZERO_ERROR, new Pair(ContactField.SECONDARY_PHONE_NUMBER, Integer.valueOf(R.string.CustomerContactInfo_PhoneNumber_Started_With_0))),
            new Pair(ContactValidationError.EMAIL_INVALID_ERROR, new Pair(ContactField.EMAIL_ADDRESS, Integer.valueOf(R.string.error_Input_Invalid_Characters)))
    );
}
