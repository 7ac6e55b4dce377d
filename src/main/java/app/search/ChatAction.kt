package app.search

/** Starting a help chat from a search or help result; the same as [ShowChat]. */
typealias ChatAction = ShowChat
