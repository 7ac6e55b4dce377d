/*
 * Emits an empty list in place of a failure and ignores the cause.
 */
package app.assistant

import app.flow2.BaseSearchOption as AccessOption

suspend fun j9.h_2<List<AccessOption>>.emitEmptyList(cause: Throwable) {
    emit(emptyList())
}
