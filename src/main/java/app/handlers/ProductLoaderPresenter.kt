/*
 * Presenter binding a ProductService to a RetryView, with no behaviour beyond BasePresenter.
 */
package app.handlers

import accountlist.RetryView
import app.product.ProductService
import presentation.BasePresenter

class ProductLoaderPresenter(@JvmField val productService: ProductService) : BasePresenter<RetryView>()
