package accounts

/** The top-level group a product belongs to, which stands in the tree as [app.payments.accounts.ProductCategory]. */
typealias ProductCategory = app.payments.accounts.ProductCategory
