package app.ui.adapter

/** A list row that shows the list is still loading; see [LoadingViewHolder]. */
class LoadingItem
