package semaphore

import kotlinx.coroutines.sync.Semaphore

/** A semaphore, under the name its Java implementers use. */
interface BeneficiaryScreen : Semaphore
