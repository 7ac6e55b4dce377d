/*
 * Contract for a one-shot suspending fetch of a non-null value.
 */
package app.payments2

interface SuspendFetcher<out T : Any> {
    suspend fun fetchSuspend(): T
}
