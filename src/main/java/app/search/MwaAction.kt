package app.search

/** Opening a page of the mobile web app; the same as [ShowMwa]. */
typealias MwaAction = ShowMwa
