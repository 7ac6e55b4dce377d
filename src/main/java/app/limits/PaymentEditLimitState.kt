package app.limits

import app.billing.TransactionLimit
import app.ui6.Result2
import nb.common.networking.rest.ServiceError

/**
 * Edit-limit screen state, replaced by copy: newLimitSet stays null until a submit ends, and field
 * errors sit in inputFieldValidationError.
 */
data class PaymentEditLimitState(
    val newLimitSet: Result2<ServiceError, TransactionLimit>? = null,
    val inputFieldValidationError: LimitValidationError? = null,
    val isLoading: Boolean = false,
)
