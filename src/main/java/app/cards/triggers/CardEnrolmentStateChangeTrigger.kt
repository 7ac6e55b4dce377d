/*
 * Data class wrapping one card; equality and hashing follow the card alone.
 */
package app.cards.triggers

import app.card2.Card

data class CardEnrolmentStateChangeTrigger(@JvmField val card: Card)
