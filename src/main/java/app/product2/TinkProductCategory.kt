package app.product2

/** The category of a [TinkProduct], [app.payments.accounts.ProductCategory], under the name its callers import. */
typealias TinkProductCategory = app.payments.accounts.ProductCategory
