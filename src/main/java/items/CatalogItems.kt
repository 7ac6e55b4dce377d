package items

/*
 * The catalog list rows the product-card holders bind: the catalog's own models, which
 * CategoryProductsFragment and CatalogFragment register with those holders.
 */

typealias ContentItem = catalog.ContentItem

typealias ContactItem = catalog.ContactItem

typealias ImageItem = catalog.ImageItem

typealias TopBottomItem = catalog.TopBottomItem

typealias ProductCategory = catalog.ProductCategory
