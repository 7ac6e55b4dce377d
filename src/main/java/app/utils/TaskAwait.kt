package app.utils

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/**
 * Suspends until this Play services task completes and returns its result.
 * @throws Exception the task's failure, or CancellationException when it was cancelled.
 */
suspend fun <T> Task<T>.awaitTask(): T = await()
