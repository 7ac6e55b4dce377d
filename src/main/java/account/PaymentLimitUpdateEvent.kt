package account

/** The flow a one-time-code (signing) screen is opened for. */
enum class ActionFlow {
    UPDATE_PAYMENT_LIMIT,
}

/**
 * What the payment-limit screen does next, derived from [MonthlyPaymentLimitViewModel]'s UI state
 * (see [MonthlyPaymentLimitViewModel.paymentLimitUpdateEvent]).
 */
sealed interface PaymentLimitUpdateEvent {
    /** A signing order exists: open the signing (one-time code) screen for [flow]. */
    data class LaunchOneTimeCodeActivity(val flow: ActionFlow) : PaymentLimitUpdateEvent

    /** The new limit was not saved. */
    data object ShowPaymentLimitError : PaymentLimitUpdateEvent

    /** The signing came back with an error code: the security step must be shown again. */
    data object ShowExpandSecurity : PaymentLimitUpdateEvent

    /** The signing was cancelled: back to the limit screen, without an error. */
    data object PopBackStackToPaymentLimit : PaymentLimitUpdateEvent

    /** The new limit is saved: leave the screen. */
    data object Dismiss : PaymentLimitUpdateEvent
}
