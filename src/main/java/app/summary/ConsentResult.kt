package app.summary

import i7.b_2

/**
 * The user's state at the aggregation partner (Tink): whether the user has given consent to the
 * data sharing, and whether the user is connected there at all.
 */
data class ConsentResult(
    @b_2("status")
    val status: ConsentStatus,
    @b_2("connection_status")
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
