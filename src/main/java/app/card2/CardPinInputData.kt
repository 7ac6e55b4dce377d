package app.card2

import json.SerializedName

/**
 * One value, serialized as "block". The data class equals and toString still include it.
 */
data class CardPinInputData(@SerializedName("block") private val block: String)
