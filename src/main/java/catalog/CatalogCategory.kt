package catalog

/** A product category of the catalog, as the category use case emits it; see [ProductCategory]. */
typealias CatalogCategory = ProductCategory
