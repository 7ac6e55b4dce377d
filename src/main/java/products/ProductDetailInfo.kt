package products

/** The product store's [catalog.ProductDetailInfo] under the name these callers use. */
typealias ProductDetailInfo = catalog.ProductDetailInfo
