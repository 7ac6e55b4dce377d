/*
 * Gson model of the favorites block, where favoriteAccountId stays null when the key is absent.
 */
package app.personalization

import com.google.gson.annotations.SerializedName

data class Favorites(
    @SerializedName("favorite_account_id")
    val favoriteAccountId: String? = null,
)
