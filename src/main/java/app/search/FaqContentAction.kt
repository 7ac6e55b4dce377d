package app.search

/** Opening an FAQ answer from a search or help result; the same as [ShowFaqContent]. */
typealias FaqContentAction = ShowFaqContent
