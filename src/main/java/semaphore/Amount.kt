package semaphore

import kotlinx.coroutines.sync.Semaphore

/**
 * A counting semaphore of [permits] permits, [acquiredPermits] of them taken at the start; the
 * counting is done by the coroutines library's semaphore.
 */
open class Amount(permits: Int, acquiredPermits: Int) : Semaphore by Semaphore(permits, acquiredPermits)
