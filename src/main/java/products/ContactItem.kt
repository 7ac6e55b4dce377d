package products

/** The product store's [catalog.ContactItem] under the name these callers use. */
typealias ContactItem = catalog.ContactItem
