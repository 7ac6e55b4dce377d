package adapter

/** The key/value detail row, which stands in the tree as LabelValueItem (value, label resource, content description). */
typealias TitleValueItem = LabelValueItem
