package app.cards.ui

import androidx.annotation.StringRes

/**
 * A row linking to a card's insurance terms: two lines of text, and the string holding the URL
 * (a ".html" page opens in the app, any other URL outside it).
 */
class CardsItemData(
    @StringRes val primaryTextId: Int,
    @StringRes val secondaryTextId: Int,
    @StringRes val urlResId: Int
)
