package semaphore

import kotlinx.coroutines.sync.Semaphore

/** A fresh semaphore with [permits] permits, none of them taken. */
fun newSegment(permits: Int): Semaphore = Semaphore(permits)
