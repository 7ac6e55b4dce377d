package products

/** The product store's [catalog.ProductDetail] under the name these callers use. */
typealias ProductDetail = catalog.ProductDetail
