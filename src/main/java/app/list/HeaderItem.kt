package app.list

import adapter.SingleDetail

/**
 * A heading row in a list of items: it shows [title] as its text, and lists that draw
 * SingleDetail rows draw it as a heading.
 */
class HeaderItem(title: String) : SingleDetail(title)
