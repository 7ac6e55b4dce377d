package app.dispatch4

import app.product.ProductService

/**
 * Owns the product source that [ProductsLoader] reads the account products from.
 */
class CacheEntry(val dataProvider: ProductService)
