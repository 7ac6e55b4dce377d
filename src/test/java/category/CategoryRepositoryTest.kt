package category

import app.catalog.api.CatalogService
import catalog.CategoryList
import catalog.ProductCategory
import catalog.ProductDetailInfo
import F8.n_2
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase.Result2

/** The catalog category use case hands on only the categories whose codes were asked for. */
@RunWith(RobolectricTestRunner::class)
class CategoryRepositoryTest {

    @Test
    fun onlyTheRequestedCategoryIsEmitted() = runBlocking {
        val service = object : CatalogService {
            override fun fetchProduct(id: String): n_2<ProductDetailInfo> = throw UnsupportedOperationException()
            override fun fetchCategories(): n_2<CategoryList> = n_2.i(CategoryList().apply {
                categories = listOf("Hh160", "Hh170").map { ProductCategory(it, "d", "n", "t", null, null, ArrayList()) }
            })
        }

        val results = CategoryRepository(service)(listOf("Hh170")).toList()

        assertEquals(listOf("Hh170"), results.map { (it as Result2.Success).data.id })
    }
}
