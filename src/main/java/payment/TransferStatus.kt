package payment

/**
 * The state of a [MoneyTransfer] as Tink's payment initiation reports it; Gson reads the
 * constant's name ("status").
 */
enum class TransferStatus {
    UNKNOWN,
    CREATED,
    AUTHENTICATING,
    AWAITING_CREDENTIALS,
    AWAITING_SUPPLEMENTAL_INFORMATION,
    EXECUTING,
    EXECUTED,
    SENT,
    SETTLEMENT_IN_PROGRESS,
    SETTLEMENT_COMPLETED,
    REJECTED,
    CANCELLED,
    FAILED,
}
