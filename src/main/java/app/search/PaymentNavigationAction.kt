package app.search

import app.navigation7.NavigationParameters

/**
 * Opening the destination of a navigation result (a payment list, a product page ...) through the
 * app's navigator with its [navigationParameters].
 */
data class PaymentNavigationAction(val navigationParameters: NavigationParameters) : DialogOption
