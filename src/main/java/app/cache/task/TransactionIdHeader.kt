/*
 * The getter creates a new random UUID on each read, so every request carries its own x-txid.
 */
package app.cache.task

import java.util.UUID

internal class TransactionIdHeader : HeaderInterceptor.Header {
    override val name: String       get() = "x-txid"
    override val value: String       get() = UUID.randomUUID().toString()
}
