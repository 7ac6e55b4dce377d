package app.notice

import com.google.gson.annotations.SerializedName
/**
 * How serious a service notice is ("status" of a service-info message): a plain information, a
 * warning, or a critical notice that may block the app.
 */
enum class GroundsOfDisputeData {
    @SerializedName(value = "info", alternate = ["INFO"])
    INFO,

    @SerializedName(value = "warning", alternate = ["WARNING"])
    WARNING,

    @SerializedName(value = "critical", alternate = ["CRITICAL"])
    CRITICAL
}
