package app.tink.products

import app.product2.TinkProduct
import app.tink.TinkRepository
import io.reactivex.rxjava3.core.Observable

/**
 * The Tink products that [productFilter] accepts, one by one. The filter answers with a Boolean;
 * it is typed loosely because the callers pass their multi-kind lambdas.
 */
fun filterProducts(tinkService: TinkRepository, productFilter: (TinkProduct) -> Any): Observable<TinkProduct> =
    tinkService.getProductsObservable()
        .flattenAsObservable { it.results.orEmpty() }
        .filter { productFilter(it) as Boolean }
