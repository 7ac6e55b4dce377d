package app.model.holders

/** The kind of category a category page hosts, as the page events name it. */
typealias HostingType = CategoryType
