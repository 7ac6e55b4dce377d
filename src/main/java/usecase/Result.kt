package usecase

/**
 * What a use case's flow emits: the data it loaded, the exception that stopped it, or that it is
 * still loading.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()

    data object Loading : Result<Nothing>()
}

/** The data of a success; null while loading or after an error. */
fun <T> Result<T>.getDataOrNull(): T? = (this as? Result.Success)?.data

/** The data of a success; [default] while loading or after an error. */
fun <T> Result<T>.getDataOrDefault(default: T): T = if (this is Result.Success) data else default
