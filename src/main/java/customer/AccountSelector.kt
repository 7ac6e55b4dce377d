package customer

import com.google.gson.annotations.SerializedName

/** The customer segment a [User] belongs to. It travels in a parcel by its name. */
enum class AccountSelector {
    @SerializedName("private") PRIVATE,
    @SerializedName("business") BUSINESS,
}
