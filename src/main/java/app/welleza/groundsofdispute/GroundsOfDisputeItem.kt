/*
 * Models one question of a dispute form. Its type, identifiers and required flag are read from
 * JSON, while value, error and fileInfo hold the user's answer and can change. Validation and
 * display both branch on the type: amounts go through AmountAndCurrencyParser, dates are read as
 * LocalDate text, and attachments are shown by their file name.
 */
package app.welleza.groundsofdispute

import android.os.Parcelable
import app.factories.NumberFormats
import app.welleza.groundsofdispute.AmountAndCurrency.AmountAndCurrencyParser
import app.ui6.StringProvider
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

@Parcelize
data class GroundsOfDisputeItem(
        @field:SerializedName("type") val type: DisputeItemType,
        @field:SerializedName("id") val id: String,
        @field:SerializedName("locId") val locId: String,
        @field:SerializedName("required") val required: Boolean,
        var value: String?,
        var error: String?,
        var fileInfo: FileInfo?
) : Parcelable {

    fun hasError() = !error.isNullOrEmpty()

    /** Whether the item holds any value; an empty string counts as none. */
    fun hasValue() = !value.isNullOrEmpty()

    /**
     * Returns null both when there is no value and when the text is not in LocalDate.parse's ISO
     * form, because the parse exception is caught and dropped.
     */
    fun parseValueAsDate(): LocalDate? = value?.let {
        runCatching { LocalDate.parse(it) }.getOrNull()
    }

    fun hasValidValue() = when (type) {
        DisputeItemType.AMOUNT ->
            AmountAndCurrencyParser.parse(value).run {
                // An amount is valid only when it parses to a number above zero and has a
                // non-blank currency, so an answer of zero or one with no currency fails.
                amount.let { it != null && it > BigDecimal.ZERO } && !currency.isNullOrBlank()
            }

        else -> !value.isNullOrBlank()
    }

    fun formatValue(stringProvider: StringProvider): CharSequence? {
        return when (type) {
            DisputeItemType.DATE -> parseValueAsDate()?.let { DateFormatter.instance.format(it, false) }
            DisputeItemType.AMOUNT -> AmountAndCurrencyParser.parse(value).amount?.let { NumberFormats.formatWithSymbol(null, it) }
            // Only the exact strings "Yes" and "No" are localised; any other value, including
            // null, formats to null.
            DisputeItemType.YES_OR_NO -> when (value) {
                "Yes" -> stringProvider.getString(R.string.G_Yes)
                "No" -> stringProvider.getString(R.string.G_No)
                else -> null
            }
            DisputeItemType.ATTACHMENT -> fileInfo?.name
            else -> value
        }
    }
}
