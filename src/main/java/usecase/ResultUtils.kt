/*
 * Unwraps Result2 values: only Success yields its data, while Error and Loading give null, false
 * or the supplied fallback.
 */
package usecase

fun <T> Result2<T>.getDataOrNull(): T? {
    val result = this
    return (result as? Result2.Success)?.data
}

fun Result2<List<Any>>.hasNonEmptyList(): Boolean =
    (this as? Result2.Success<*>)?.data != null &&
    this.getDataOrNull().orEmpty().isNotEmpty()

fun <T> Result2<T>.getDataOrDefault(orElse: T): T {
    val result = this
    return (result as? Result2.Success)?.data ?: orElse
}
