package app.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import usecase.Result2

/** Suspends until the flow yields its first value and returns it. */
suspend fun <T> Flow<T>.awaitFirst(): T = first()

/** Suspends until the flow yields its first finished result (a success or an error), skipping loading states. */
suspend fun <R> Flow<Result2<R>>.awaitFirstResult(): Result2<R> = first { it !is Result2.Loading }
