package model

/** A list row that only holds a place (shown as an empty double-text item); it carries no data. */
object PlaceholderViewData
