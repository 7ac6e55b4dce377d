@file:JvmName("ServiceErrors")

package nb.common.networking.rest

/** This failure as a [ServiceError], the same as [ServiceError.create] gives for it. */
fun Throwable.toServiceError(): ServiceError = ServiceError.create(this)
