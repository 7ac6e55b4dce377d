/*
 * Gson model with one private string serialized under the JSON key "block".
 */
package app.card2

import com.google.gson.annotations.SerializedName
data class CardPinInputData(@SerializedName("block") private val block: String)
