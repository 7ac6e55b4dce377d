package app.home.widgets

import app.bank.logo.ProductHelpers
import app.product2.TinkProduct
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CredentialIdsMapper(private val presenter: AbstractPersonalizedWidget) : Function<List<String>, ObservableSource<TinkProduct>> {

    /**
     * credentialIds must already be filtered to non-Cydalia ids with a value. The predicate then
     * selects which providers' products are emitted.
     */
    override fun apply(credentialIds: List<String>): ObservableSource<TinkProduct> =
        ProductHelpers.filterProviders(presenter.tinkService, CredentialMatchPredicate(presenter, credentialIds))
}
