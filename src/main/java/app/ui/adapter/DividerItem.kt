package app.ui.adapter

/** A list row that draws only a divider line; see [DividerViewHolder]. */
class DividerItem
