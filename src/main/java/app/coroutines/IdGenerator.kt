package app.coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * Makes the root job of a presenter's coroutine scope.
 */
object IdGenerator {

    /**
     * A supervisor job: a failing child does not cancel the scope or its other children.
     */
    fun create(): CompletableJob = SupervisorJob()
}
