/*
 * Pairs a card internet-usage help entry with whether it is checked.
 */
package app.cards.ui

import app.card2.CardInternetUsage

class ShieldItem(val shield: CardInternetUsage.CardInternetUsageHelp, val checked: Boolean)
