package nb.features.tink_common.products.model

/** A product of another bank aggregated through Tink, as app.product2 holds it. */
typealias TinkProduct = app.product2.TinkProduct
