package adapter

/**
 * The key/value detail row (value, title resource, content description), which stands in the tree as ItemException:
 * its (value, title resource, content description) constructor, and the row type the loan details list registers.
 */
typealias TitleValueItem = ItemException
