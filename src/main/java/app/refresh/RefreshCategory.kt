package app.refresh

/** The product category a refresh is for; the same as [app.category.CategoryType]. */
typealias RefreshCategory = app.category.CategoryType
