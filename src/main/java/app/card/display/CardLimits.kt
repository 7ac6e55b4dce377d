/*
 * Turns a typed limit amount into a whole number, rounds it up to a step and checks it against a
 * maximum, and maps limit answer types to fixed lowercase names and to localized titles, labels
 * and subtitles. formatAmount uses parseToNumber to read the input. The three composables share
 * one grouping of answer types, so the weekly and daily variants show the text of their base type.
 * CardLimits exposes each helper through the class.
 */
package app.card.display

import app.card2.AnswerType
import app.factories.formatInteger
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import faq.model.common.uitoolkit.R
import java.util.regex.Pattern

/**
 * Example: for input "1 234 kr" with minValue 100 and maxValue 2000, parseToNumber gives 1234 and
 * (1234 + 99) / 100 * 100 = 1300, so the text is 1300 formatted and showError is false. With
 * maxValue 1000, showError is true and 1300 is still returned.
 */
fun formatAmount(input: String, minValue: Int, maxValue: Int?): FormattedLimit {

    val numberString = parseToNumber(input)
    // Without a maximum the number is used as it is

    if (maxValue == null) return FormattedLimit(numberString.toString(), false)
    // Without a rounding step the number is neither rounded, formatted nor checked
    if (minValue <= 0) return FormattedLimit(numberString.toString(), false)

    // Round up to the next multiple of minValue
    val newLimit = (numberString + minValue - 1) / minValue * minValue

    // The error check compares the rounded value, so an input below the maximum can still raise
    // it: 1950 with step 100 and maximum 1900 rounds to 2000.
    val showError = newLimit > maxValue
    return FormattedLimit(newLimit.formatInteger(), showError)
}

/**
 * Types without a name are dropped. The names follow the set's iteration order and are joined with
 * the default ", " separator. An empty set, or one with only unmapped types, gives "". Both ATM
 * withdrawal types map to the same name.
 */
fun joinLimitTypeNames(properties: Set<AnswerType>): String {
    return properties.mapNotNull {
        when (it) {
            AnswerType.SPENDING_LIMIT_TITLE -> "spending"
            AnswerType.ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_DAILY_ATM_WITHDRAWAL_LIMIT -> "atm_withdrawal"
            AnswerType.POINT_OF_SALE_LIMIT -> "point_of_sale"
            AnswerType.ONLINE_PAYMENT_LIMIT -> "online_purchases"
            else -> null
        }
    }.joinToString {
        it
    }
}

/**
 * Keeps only the characters 0-9, so "12 500,-" gives 12500 and "-50" gives 50. Input with no
 * digits gives 0. Keeping only the first nine digits holds the value below Int.MAX_VALUE, so toInt
 * cannot overflow: "12345678901" gives 123456789.
 */
fun parseToNumber(number: String): Int {
    var fixedLimitNumber = Pattern.compile("\\D").matcher(number).replaceAll("")
    if (fixedLimitNumber.isNullOrEmpty()) fixedLimitNumber = "0"
    if (fixedLimitNumber.length > 9) fixedLimitNumber = fixedLimitNumber.substring(0, 9)

    return fixedLimitNumber.toInt()
}

/**
 * Any type outside the four groups returns "" before stringResource is called.
 */
@Composable
fun limitTypeTitle(limitType: AnswerType): String {
    val typeValue = when (limitType) {
        AnswerType.POINT_OF_SALE_LIMIT, AnswerType.CARD_WEEKLY_POINT_OF_SALE_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimitsInfo_PointOfSale
        AnswerType.ONLINE_PAYMENT_LIMIT, AnswerType.CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimitsInfo_OnlinePayment
        AnswerType.SPENDING_LIMIT_TITLE, AnswerType.ATM_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimitsInfo_Payment
        AnswerType.ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_DAILY_ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimitsInfo_Withdrawal
        else -> {
            return ""
        }
    }

    return stringResource(typeValue)
}

/**
 * Uses the same grouping of types as limitTypeTitle, with the label resources.
 */
@Composable
fun limitTypeLabel(limitType: AnswerType): String {
    val typeValue = when (limitType) {
        AnswerType.POINT_OF_SALE_LIMIT, AnswerType.CARD_WEEKLY_POINT_OF_SALE_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_PointOfSale
        AnswerType.ONLINE_PAYMENT_LIMIT, AnswerType.CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_OnlinePayment
        AnswerType.SPENDING_LIMIT_TITLE, AnswerType.ATM_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_Payment
        AnswerType.ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_DAILY_ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_Withdrawal
        else -> {
            return ""
        }
    }

    return stringResource(typeValue)
}

@Composable
fun limitTypeSubtitle(limitType: AnswerType, limit: Int?): String {

    // Uses the same grouping of types again, with the subtitle resources.
    val typeValue = when (limitType) {
        AnswerType.POINT_OF_SALE_LIMIT, AnswerType.CARD_WEEKLY_POINT_OF_SALE_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_PointOfSale_Subtitle
        AnswerType.ONLINE_PAYMENT_LIMIT, AnswerType.CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_OnlinePayment_Subtitle
        AnswerType.SPENDING_LIMIT_TITLE, AnswerType.ATM_PAYMENT_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_Payment_Subtitle
        AnswerType.ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_DAILY_ATM_WITHDRAWAL_LIMIT, AnswerType.CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> R.string.Cards_Household_CardSettings_UsageLimit_Withdrawal_Subtitle
        else -> {
            return ""
        }
    }
    // Reads as "<label>: <formatted limit>"; without a maximum only the label is shown.
    return if (limit == null) stringResource(typeValue) else "${stringResource(typeValue)}: ${limit.formatInteger()}"
}

/**
 * The limit helpers above for callers that name them through the class.
 */
object CardLimits {
    /**
     * The fully qualified call is needed. Inside the object, an unqualified formatAmount resolves
     * to this member, which would then call itself without end.
     */
    @JvmStatic
    fun formatAmount(input: String, minValue: Int, maxValue: Int?): FormattedLimit =
        app.card.display.formatAmount(input, minValue, maxValue)

    @JvmStatic
    fun joinLimitTypeNames(properties: Set<AnswerType>): String =
        app.card.display.joinLimitTypeNames(properties)

    /**
     * The digits of the input as a number; see [parseToNumber].
     */
    @JvmStatic
    fun parseDigits(number: String): Int = parseToNumber(number)

    @Composable
    fun limitTypeTitle(limitType: AnswerType): String = app.card.display.limitTypeTitle(limitType)

    @Composable
    fun limitTypeLabel(limitType: AnswerType): String = app.card.display.limitTypeLabel(limitType)

    @Composable
    fun limitTypeSubtitle(limitType: AnswerType, limit: Int?): String =
        app.card.display.limitTypeSubtitle(limitType, limit)
}
