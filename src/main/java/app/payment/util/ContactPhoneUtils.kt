/*
 * Picks contact details out of customer phone and e-mail lists, with some rules that depend on the
 * AppVariant country. Most lookups use singleOrNull. They return "" for a null list, for no match,
 * and also for two or more matches. The DK and FI home-number and e-mail lookups instead take the
 * first entry whatever its tag.
 */
package app.payment.util

import app.ui.util.StringUtils
import customer.CustomerEmailV3
import customer.LegacyPhoneNumber
import customer.PhoneNumber
import nb.common.config.AppVariant

object ContactPhoneUtils {

    /**
     * These tags are matched by hasTag on LegacyPhoneNumber and by hasType on PhoneNumber and
     * CustomerEmailV3. The home tag also selects e-mails.
     */
    private const val KEY_MOBILE_TAG = "mobile"
    private const val KEY_HOME_TAG = "home"
    private const val KEY_SMS_TAG = "sms"

    /**
     * Only DK, FI, NO and SE are mapped, and any other country throws IllegalArgumentException, so
     * callers must pass a supported variant.
     */
    @JvmStatic
    internal fun dialCodeFor(variant: AppVariant): String {
        return when(variant.country){
            AppVariant.DK -> "+45"
            AppVariant.FI -> "+358"
            AppVariant.NO -> "+47"
            AppVariant.SE -> "+46"
            else -> throw IllegalArgumentException("Unsupported country")
        }
    }

    /**
     * Returns the country code, not the number, of the single entry tagged mobile or sms;
     * findMobileNumberText returns that entry's number.
     */
    @JvmStatic
    fun findMobileNumber(phoneNumbers: List<LegacyPhoneNumber>?): String {
        // One entry tagged both mobile and sms counts once. Two separate tagged entries, such as
        // one mobile and one sms, give "".
        return phoneNumbers?.singleOrNull { number -> 
            number.hasTag(KEY_MOBILE_TAG) || number.hasTag(KEY_SMS_TAG)}?.countryCode ?: ""
    }
    
    /**
     * For DK and FI the first entry's number is returned even if it is untagged. Other countries
     * need exactly one home-tagged entry.
     */
    @JvmStatic
    fun findHomeNumber(phoneNumbers: List<LegacyPhoneNumber>?, variant: AppVariant): String {
        return when(variant.country){
            AppVariant.DK, AppVariant.FI ->
                phoneNumbers?.let { it.firstOrNull()?.number } ?: ""
            else ->
                phoneNumbers?.singleOrNull { number -> number.hasTag(KEY_HOME_TAG) }?.number ?: ""
        }
    }

    /**
     * Uses the same selection as findMobileNumber, so both return "" together or come from the
     * same entry.
     */
    @JvmStatic
    fun findMobileNumberText(phoneNumbers: List<LegacyPhoneNumber>?): String{
        return phoneNumbers?.singleOrNull { number ->
            number.hasTag(KEY_MOBILE_TAG) || number.hasTag(KEY_SMS_TAG)
        }?.number ?: ""
    }

    /** The customer's mobile (or sms) number without country code; "" unless exactly one is tagged so. */
    @JvmStatic
    fun primaryPhoneNumber(phoneNumbers: List<PhoneNumber>?): String {
        return phoneNumbers?.singleOrNull { number ->
            number.hasType(KEY_MOBILE_TAG) || number.hasType(KEY_SMS_TAG)
        }?.number ?: ""
    }

    /** The country code of the number [primaryPhoneNumber] picks; "" when there is none. */
    @JvmStatic
    fun countryCode(phoneNumbers: List<PhoneNumber>?): String {
        // Uses the same predicate as primaryPhoneNumber, so it reads the country code of the same
        // entry.
        return phoneNumbers?.singleOrNull { number ->
            number.hasType(KEY_MOBILE_TAG) || number.hasType(KEY_SMS_TAG)
        }?.countryCode ?: ""
    }

    /** The customer's e-mail, picked like [findHomeNumber] picks the home entry; "" when there is none. */
    @JvmStatic
    fun primaryEmail(emails: List<CustomerEmailV3>?, variant: AppVariant): String {
        // E-mails are matched on the home tag, the same key the phone lookups use.
        return when(variant.country){
            AppVariant.DK, AppVariant.FI ->
                emails?.let { it.firstOrNull()?.value } ?: ""
            else ->
                emails?.singleOrNull { email -> email.hasType(KEY_HOME_TAG) }?.value ?: ""
        }
    }

    /**
     * Only FI restricts names: a space in either part fails, so "A B" as a first name is rejected.
     * All other countries accept any input, including empty strings.
     */
    @JvmStatic
    fun isValidName(firstName: String, lastName: String, variant: AppVariant): Boolean{
        return when(variant.country){
            AppVariant.FI -> StringUtils.countOccurrences(firstName, " ") == 0
                    && StringUtils.countOccurrences(lastName, " ") == 0
            else -> true
        }
    }
}
