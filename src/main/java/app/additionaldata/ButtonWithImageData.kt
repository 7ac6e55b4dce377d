package app.additionaldata

import app.payments.accounts.LoanGroup
import app.payments.accounts.ProductCategory
import com.google.gson.annotations.SerializedName

/**
 * The product button a chat option shows (the JSON of its "button_with_image" value): up to three
 * text lines, each primary or secondary, and the product whose name and icon it may show.
 */
data class ButtonWithImageData(
    @SerializedName("product_category") val productCategory: ProductCategory? = null,
    @SerializedName("product_code") val productCode: String? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("card_status") val cardStatus: String? = null,
    @SerializedName("loan_group") val loanGroup: LoanGroup? = null,
    @SerializedName("show_icon") val showIcon: Boolean? = null,
    @SerializedName("use_localized_title") val useLocalizedTitle: Boolean? = null,
    @SerializedName("first_line_style") val firstLineStyle: TextStyle? = null,
    @SerializedName("use_localized_second_line") val useLocalizedSecondLine: Boolean? = null,
    @SerializedName("second_line_text") val secondLineText: String? = null,
    @SerializedName("second_line_style") val secondLineStyle: TextStyle? = null,
    @SerializedName("use_localized_third_line") val useLocalizedThirdLine: Boolean? = null,
    @SerializedName("third_line_text") val thirdLineText: String? = null,
    @SerializedName("third_line_style") val thirdLineStyle: TextStyle? = null,
) {

    /** How a text line is drawn: as the main text or the dimmer secondary text. */
    enum class TextStyle {
        @SerializedName("primary")
        PRIMARY,

        @SerializedName("secondary")
        SECONDARY,
    }
}
