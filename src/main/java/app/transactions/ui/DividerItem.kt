package app.transactions.ui

/** A details row that draws only a divider line between groups of rows. */
class DividerItem
