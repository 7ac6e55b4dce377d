package app.loan

/**
 * A change the customer can make to a loan from the loan management list. [code] is the loan
 * metadata path the backend lists when the change is allowed for the loan, [trackingName] names the
 * option in analytics and [urlSuffix] is the micro web app page that carries the change out.
 */
enum class ActionRequest(val code: String?, val trackingName: String, val urlSuffix: String) {
    /** Change of the account the repayments are taken from. */
    ACCOUNT("/repayment/account", "loan-manage-repayment-account", "/repayment-account"),

    /** A one-time extra payment. */
    REPAYMENT("/repayment/one-time-payment", "loan-manage-one-time-payment", "/one-time-payment"),

    /** A request for another reference rate. */
    REFERENCE_RATE("/interest/reference-rate", "loan-manage-reference-rate", "/reference-rate"),

    /** Change of the day of the month the instalment is due. */
    DAY_OF_MONTH("/repayment/day-of-month", "loan-manage-repayment-day", "/repayment-day"),

    /** Instalment-free months. */
    INSTALMENT_FREE("/repayment/instalment-free-months", "loan-manage-instalment-free", "/instalment-free-months"),

    /** Change of the instalment amount. */
    AMOUNT("/repayment/amount", "loan-manage-repayment-amount", "/repayment-amount"),

    /** An application for flexible payments. */
    APPLY_FLEXI_PAYMENT("/repayment/flexi-payment", "loan-manage-flexi-payment", "/flexi-payment"),
}
