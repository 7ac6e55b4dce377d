package app.summary

import com.google.gson.annotations.SerializedName
/**
 * The user's state at the aggregation partner (Tink): whether the user has given consent to the
 * data sharing, and whether the user is connected there at all.
 */
data class ConsentResult(
    @SerializedName("status")
    val status: ConsentStatus,
    @SerializedName("connection_status")
    val connectionStatus: ConnectionStatus,
) {
    enum class ConsentStatus {
        OK,
        NO_CONSENT,
    }

    enum class ConnectionStatus {
        CONNECTED,
        NOT_CONNECTED,
    }
}
