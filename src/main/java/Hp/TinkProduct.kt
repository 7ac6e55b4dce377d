package Hp

/** The Tink product, which stands in the tree as app.product2.TinkProduct. */
typealias TinkProduct = app.product2.TinkProduct
