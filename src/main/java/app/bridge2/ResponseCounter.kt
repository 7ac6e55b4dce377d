package app.bridge2

import app.logging3.ResponseData
import bridge.AccountListError
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the collected responses and groups them by protocol version
 */
internal class ResponseCounter(
    private val successes: MutableList<ResponseData>,
    private val failures: MutableList<ResponseData>,
    private val count: AtomicInteger,
) : (ResponseData, AccountListError) -> Unit {

    override fun invoke(responseData: ResponseData, protocolVersion: AccountListError) {
        when (protocolVersion) {
            AccountListError.V1 -> successes.add(responseData)
            AccountListError.V2 -> failures.add(responseData)
        }
        count.addAndGet(1)
    }
}
