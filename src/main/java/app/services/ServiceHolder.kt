package app.services

/**
 * Holds the route that a yes/no answer leads to: DispatchHandler.apply pairs [getRoute] with the
 * answer, and fails when there is no route yet.
 */
interface ServiceHolder {
    /** The route to continue to, or null while none has been chosen. */
    fun getRoute(): Any?
}
