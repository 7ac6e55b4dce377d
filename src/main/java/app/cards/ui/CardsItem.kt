/*
 * Pairs a title string resource with a list of cards for display.
 */
package app.cards.ui

import adapter.DetailItem
import androidx.annotation.StringRes
import app.card2.Card

class CardsItem(@StringRes val titleId: Int, val cards: Card.ParallelCardList) : DetailItem
