package customer

import com.google.gson.annotations.SerializedName

/** A service the customer register lists for a [User]. It travels in a parcel by its name. */
enum class Amount {
    @SerializedName("online_banking") ONLINE_BANKING,
    @SerializedName("mobile_banking") MOBILE_BANKING,
    @SerializedName("cards") CARDS,
    @SerializedName("savings") SAVINGS,
    @SerializedName("loans") LOANS,
}
