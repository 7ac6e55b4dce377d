/*
 * Turns a list of category ids or tracking codes into a flow of matching catalog categories, each
 * wrapped as a success result.
 */
package category

import app.catalog.api.CatalogService
import catalog.CategoryList
import catalog.ProductCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import usecase.FlowUseCase
import usecase.Result2 as Result
import java.util.Objects

class CategoryRepository(private val catalogService: CatalogService): FlowUseCase<List<String>, ProductCategory>(Dispatchers.IO) {
    override fun createFlow(parameters: List<String>): Flow<Result<ProductCategory>> {
        Objects.toString(parameters)
        // A category passes when its id or tracking code is listed, so empty parameters let none
        // through; a fetch failure becomes one error result.
        return catalogService.fetchCategories()
            .flattenAsObservable(CategoryList::categories)
            .filter { parameters.contains(it.id) || parameters.contains(it.trackingCode) }
            .asFlow()
            .map<ProductCategory, Result<ProductCategory>> { Result.Success(it) }
            .catch(ErrorHandlerLambda())
    }

}
