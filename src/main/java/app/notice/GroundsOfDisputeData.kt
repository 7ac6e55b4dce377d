package app.notice

import i7.b_2

/**
 * How serious a service notice is ("status" of a service-info message): a plain information, a
 * warning, or a critical notice that may block the app.
 */
enum class GroundsOfDisputeData {
    @b_2(value = "info", alternate = ["INFO"])
    INFO,

    @b_2(value = "warning", alternate = ["WARNING"])
    WARNING,

    @b_2(value = "critical", alternate = ["CRITICAL"])
    CRITICAL
}
