package app.ui6

import app.billing.TransactionLimit
import nb.common.networking.rest.ServiceError

/**
 * Failure carries a ServiceError, which may be null, and Success a TransactionLimit.
 */
sealed class Result2<out A, out B> {
    data class Failure<out A>(val value: ServiceError?) : Result2<A, Nothing>()
    data class Success<out B>(val value: TransactionLimit) : Result2<Nothing, B>()
}
