package products

/** The product store's [catalog.CategoryList] under the name these callers use. */
typealias CategoryList = catalog.CategoryList
