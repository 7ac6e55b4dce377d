package app.bridge2

import app.logging3.ResponseData
import bridge.AccountListError

/**
 * Dispatches a single response with the given protocol version
 */
internal class ResponseForwarder(
    private val collector: DownMessageHandler,
    private val requestTs: Long,
) : (ResponseData, AccountListError) -> Unit {

    override fun invoke(responseData: ResponseData, protocolVersion: AccountListError) {
        collector.dispatchData(listOf(responseData), requestTs, protocolVersion)
    }
}
