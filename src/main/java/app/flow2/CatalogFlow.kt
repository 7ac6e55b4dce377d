package app.flow2

/**
 * The product-catalog source that the dependency graph hands out; [app.pdf.CatalogProvider] is
 * its implementation. Nothing calls a member on it through this type.
 */
interface CatalogFlow
