package usecase.subcategory

import app.product.ProductService

/**
 * ProductsSubCategoryLambda reads productService from this holder on every invocation.
 */
class ProductServiceHolder(val productService: ProductService)
