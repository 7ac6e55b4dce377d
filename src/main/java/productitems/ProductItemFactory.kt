package productitems

/** The row of a selectable Tink product: see [tinkproducts.ProductItemHolder]. */
typealias ProductItemFactory = tinkproducts.ProductItemHolder
