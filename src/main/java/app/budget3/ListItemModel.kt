package app.budget3

/**
 * The fixed row shown between the period total and the transactions of a weekly list; it carries
 * no data, its layout holds all it shows.
 */
class ListItemModel
