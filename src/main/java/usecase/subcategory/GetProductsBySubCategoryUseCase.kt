/*
 * Turns the product stream for a category into a suspend call on the IO dispatcher. The stream is
 * consumed by blocking subscription, and each emitted list of pairs is mapped to responses. An
 * error delivered by the stream is held and then rethrown, wrapped in Exception, once the stream
 * ends.
 */
package usecase.subcategory

import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import kotlinx.coroutines.Dispatchers
import usecase.SuspendUseCase

class GetProductsBySubCategoryUseCase(
    private val productService: ProductService,
    private val personalizationSettingsService: PersonalizationSettingsSource,
) : SuspendUseCase<GetProductsBySubCategoryUseCaseParameters, List<GetProductsBySubCategoryUseCaseResponse>>(
    dispatcher = Dispatchers.IO,
) {
    @Throws(Exception::class)
    override suspend fun execute(input: GetProductsBySubCategoryUseCaseParameters): List<GetProductsBySubCategoryUseCaseResponse> {
        // set default values to response
        var response = listOf(GetProductsBySubCategoryUseCaseResponse())
        var errorThrowable: Throwable? = null
        val productCategory = input.productCategory
        val forceRefresh = input.forceRefresh

        // Blocks until the products are loaded or an error is delivered
        productService.getProductsWithSettings(
            personalizationSettingsService,
            forceRefresh,
            productCategory,
        ).B().blockingSubscribe(
            { list ->
                response = list.map { pair ->
                    GetProductsBySubCategoryUseCaseResponse(pair.first, pair.second)
                }
            },
            { error -> errorThrowable = error },
        )

        // The error is caught in the callback and thrown here, so it leaves execute on the calling
        // coroutine rather than inside the subscriber.
        errorThrowable?.let { throw Exception(it) }
        // Each emission overwrites response, so the last list wins; with no emission, the result
        // is the single default entry.
        return response
    }
}
