package app.data

import app.retry.Loader2
import app.retry.RetryAttempt
import java.io.IOException

/**
 * Each attempt calls produceNewData again; nothing is cached between attempts.
 */
class ProducerSource<T>(private val produceNewData: (RetryAttempt) -> T) : Loader2<T> {

    @Throws(IOException::class)
    override fun load(attempt: RetryAttempt): T =
            produceNewData(attempt)
}
