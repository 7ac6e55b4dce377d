package app.home.content

/** The home widget group a section reports to analytics; the type stands in the tree as [ProductType]. */
typealias HomeWidgetType = ProductType
