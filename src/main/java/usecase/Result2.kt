package usecase

/**
 * Prefer modern ways to create UseCase classes, utilising operator modifier
 * as instructed in the official documents:
 * https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin
 */
@Deprecated("Prefer modern ways to create UseCase classes, utilising operator modifier" +
        " \n        as instructed in the official documents: \n" +
        "        https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin\n")
/**
 * Sealed, so a when over these three cases needs no else branch.
 */
sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()
    object Loading : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            // Loading is a single object, so it is matched by equality, not with is.
            Loading -> "Loading"
        }
    }
}
