package customer

import com.google.gson.annotations.SerializedName

/** The gender of a [User], as the customer register holds it. It travels in a parcel by its name. */
enum class ErrorNotifier {
    @SerializedName("female") FEMALE,
    @SerializedName("male") MALE,
    @SerializedName("unknown") UNKNOWN,
}
