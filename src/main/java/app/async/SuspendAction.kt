/*
 * Contract for a unit of coroutine work that returns any result.
 */
package app.async

interface SuspendAction {

    suspend fun execute(): Any?

}
