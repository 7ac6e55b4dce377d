package identity

/**
 * The rows the dispute flow puts above its transactions: a title (shown by SubtitleViewHolder
 * in disputed_transactions_title) and an info text (shown by TitleViewHolder in
 * disputed_transactions_info), each holding only its string resource. The list's presenter adds
 * them as SectionHeaderItem / SectionInfoItem and the fragment registers their holders as
 * DisputedTransactionsTitleItem / DisputedTransactionsInfoItem, so each pair is one class.
 */
typealias DisputedTransactionsTitleItem = ui.SubtitleItem

typealias DisputedTransactionsInfoItem = ui.TitleItem

typealias SectionHeaderItem = ui.SubtitleItem

typealias SectionInfoItem = ui.TitleItem
