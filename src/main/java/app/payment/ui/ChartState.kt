package app.payment.ui

/**
 * The list item that [EmptyItem] draws: it marks an empty payment list and carries no data.
 */
class ChartState
