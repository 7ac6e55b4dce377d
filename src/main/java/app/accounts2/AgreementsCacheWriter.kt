/*
 * Stores a fetched agreement list as the shared consumer's state, where later agreement lookups
 * read it.
 */
package app.accounts2

import I8.e_2
import app.agreements.model.Agreement

class AgreementsCacheWriter(
    private val consumer: app.handlers.MultiStepConsumer
) : e_2<List<Agreement>> {
    override fun accept(agreements: List<Agreement>) {
        consumer.state = agreements
    }
}
