package app.flow2

/** A search option with sub-options, which stands in the tree as [AccountTransactionsView]. */
typealias OptionsItem<T> = AccountTransactionsView<T>
