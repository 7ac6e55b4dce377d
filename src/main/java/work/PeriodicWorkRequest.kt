/*
 * Builds periodic work requests from the shared WorkRequest builder state. build() throws
 * IllegalArgumentException when backoff criteria are combined with a device-idle constraint, or
 * when the work spec is expedited.
 */
package work

import model.WorkSpec
import java.util.UUID

class PeriodicWorkRequest internal constructor(id: UUID, workSpec: WorkSpec, tags: Set<String>) : WorkRequest(id, workSpec, tags) {
    class Builder(workerClass: Class<out ListenableWorker?>) : WorkRequest.Builder<Builder?, PeriodicWorkRequest>(workerClass) {
        override fun build(): PeriodicWorkRequest {
            require(!(backoffCriteriaSet && workSpec!!.constraints!!.requiresDeviceIdle())) { "Cannot set backoff criteria on an idle mode job" }
            require(!workSpec!!.expedited) { "PeriodicWorkRequests cannot be expedited" }
            return PeriodicWorkRequest(id, workSpec, tags)
        }
    }
}
