package app.insights.model

/**
 * The "account split" row in the insights settings' list. It carries no data: clicking it opens
 * the shared accounts, which the presenter holds.
 */
object AccountSplit
