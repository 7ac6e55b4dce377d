/*
 * Data class wrapping one card; equality and hashing depend only on it.
 */
package app.cards.triggers

import app.card2.Card

data class GooglePayEnrollAction(@JvmField val card: Card)
