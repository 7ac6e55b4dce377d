package app.card2

import android.os.Parcelable
import faq.model.common.uitoolkit.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Online (internet) usage setting of a card. Debit cards carry [internetAllowed], credit cards a
 * [limit], and cards with the e-commerce shield a [permission].
 */
@Parcelize
data class CardInternetUsage(
    @SerializedName("internet_allowed")
    val internetAllowed: Boolean?,
    @SerializedName("permission")
    val permission: CardInternetUsageHelp?,
    @SerializedName("limit")
    val limit: UsageLimit?,
    /** The regions where the card may be used permanently; null when the API sends none. */
    @SerializedName("countries")
    val countries: List<CardModel>? = null
) : Parcelable {

    /**
     * The value the "ecommerce_shield" patch path currently holds, compared with the new choice
     * before a patch is sent.
     */
    val usageValue: CardInternetUsageHelp?
        get() = permission

    /**
     * Whether the card may be used online: the debit flag, else the credit limit's flag, else a
     * shield choice other than NOT_PERMITTED.
     */
    fun isEnabled(): Boolean =
        internetAllowed ?: limit?.allowed ?: (permission != null && permission != CardInternetUsageHelp.NOT_PERMITTED)

    /**
     * Internet usage of a credit card as a limit: whether it is allowed and the label to show.
     */
    @Parcelize
    data class UsageLimit(
        @SerializedName("allowed")
        val allowed: Boolean,
        @SerializedName("label")
        val label: String
    ) : Parcelable

    /**
     * The three e-commerce shield choices.
     */
    enum class CardInternetUsageHelp(val primaryTextId: Int, val secondaryTextId: Int) {
        @SerializedName("permitted")
        PERMITTED(
            R.string.Cards_Household_CardSettings_InternetShield_PERMITTED_Title,
            R.string.Cards_Household_CardSettings_InternetShield_PERMITTED_Text
        ),

        @SerializedName("partially_permitted")
        PARTIALLY_PERMITTED(
            R.string.Cards_Household_CardSettings_InternetShield_PARTIALLY_PERMITTED_Title,
            R.string.Cards_Household_CardSettings_InternetShield_PARTIALLY_PERMITTED_Text
        ),

        @SerializedName("not_permitted")
        NOT_PERMITTED(
            R.string.Cards_Household_CardSettings_InternetShield_NOT_PERMITTED_Title,
            R.string.Cards_Household_CardSettings_InternetShield_NOT_PERMITTED_Text
        )
    }
}
