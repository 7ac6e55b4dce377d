/*
 * Saves an edited product list. It groups the reordered product items by category, builds one
 * REPLACE request per category, and hands the resulting state to MultiStepConsumer.
 */
package app.products2

import app.handlers.MultiStepConsumer
import app.personalization2.PersonalizationSettingsSource
import app.transactionlist.ProductItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import usecase.SuspendUseCase

class ProductListEditedUseCase(
    val personalizationService: PersonalizationSettingsSource
) : SuspendUseCase<ProductListEditedUseCaseParameters, Unit>(Dispatchers.IO) {

    override suspend fun execute(
        parameters: ProductListEditedUseCaseParameters
    ) {
        // Nulls and non-ProductItem entries are dropped first. collect yields a Single, and
        // filtering it gives a Maybe. That Maybe completes empty, skipping the consumer, when no
        // category produced a request.
        val requests = Observable.fromIterable(parameters.items.filterNotNull())
            .ofType(ProductItem::class.java)
            .filter(ReorderedCategoryFilter(parameters))
            .groupBy(ProductIdMapper)
            .flatMapSingle(ProductItemMapper)
            .map(ProductIdsPairMapper)
            .collect(ReorderStateSupplier(), ProductCategoryRequestAdder)
            .filter(NonEmptyGroupFilter)

        requests
            .subscribe(
                MultiStepConsumer(12, this),
                SaveReorderErrorHandler.INSTANCE
            )
    }
}
