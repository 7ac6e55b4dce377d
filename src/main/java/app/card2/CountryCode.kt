package app.card2

import com.google.gson.annotations.SerializedName
/**
 * The country whose bank issued a card ("country_code"). Callers branch on [ordinal], so the
 * order of the constants is part of the contract.
 */
enum class CountryCode {
    @SerializedName("DK")
    DK,

    @SerializedName("FI")
    FI,

    @SerializedName("NO")
    NO,

    @SerializedName("SE")
    SE
}
