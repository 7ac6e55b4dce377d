/*
 * A Gson-mapped holder for optional banner and icon strings; performing its action callback does
 * nothing.
 */
package app.summary

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class BranchBannerData : ActionCallback {
    @SerializedName(value = "banner")
    private var banner: String? = null

    @SerializedName(value = "icon")
    private var icon: String? = null

    override fun perform() {
    }
}
