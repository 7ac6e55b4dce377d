/*
 * Holds a region with its switch state for SwitchItemViewHolder.
 */
package app.cards.ui

import app.card2.CardModel

class RegionSwitchItem(val region: CardModel, var checked: Boolean) {
    var enabled = true
}
