package product

/** The product store's [catalog.ProductCategory] under the name these callers use. */
typealias ProductCategory = catalog.ProductCategory
