package app.insights.model

/**
 * The header row above the closed (expired) products in the insights settings' product list. It
 * carries no data: the header's text and info button come from its layout.
 */
object ExpiredProductsHeaderViewData
