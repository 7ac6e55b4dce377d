/*
 * Gson target with one text per language key. Each text stays null when its key is absent, and
 * perform checks nothing, so no language is required.
 */
package app.notice

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class LocalizedText : ActionCallback {
    @SerializedName("en")
    val english: String? = null

    @SerializedName("da")
    val danish: String? = null

    @SerializedName("se")
    val swedish: String? = null

    @SerializedName("fi")
    val finnish: String? = null

    @SerializedName("no")
    val norwegian: String? = null
    override fun perform() {}
}
