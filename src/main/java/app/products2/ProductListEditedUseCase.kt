package app.products2

import app.budget.select.ResultHandler
import app.handlers.MultiStepConsumer
import app.personalization2.PersonalizationSettingsSource
import app.transactionlist.ProductItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import usecase.ExecuteLambda
import usecase.SuspendUseCase

class ProductListEditedUseCase(
    val personalizationService: PersonalizationSettingsSource
) : SuspendUseCase<ProductListEditedUseCaseParameters, Unit>(Dispatchers.IO) {

    override fun execute(
        parameters: ProductListEditedUseCaseParameters?,
        ctx: ExecuteLambda
    ) {
        // Null parameters throw. Null and non-ProductItem entries are dropped before filtering.
        val requests = Observable.fromIterable(parameters!!.items.filterNotNull())
            .ofType(ProductItem::class.java)
            .filter(ResultHandler(10, parameters))
            .groupBy(ProductIdMapper)
            .flatMapSingle(ProductItemMapper)
            .map(ProductIdsPairMapper)
            .collect(ReorderStateSupplier(), ProductCategoryRequestAdder)
            .filter(NonEmptyGroupFilter)

        requests
            .subscribe(
                MultiStepConsumer(12, this),
                SaveReorderErrorHandler
            )
    }
}
