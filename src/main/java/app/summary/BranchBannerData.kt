package app.summary

import app.callbacks4.ActionCallback
import json.JsonKey

/**
 * Holds the banner and icon text read from the JSON keys.
 */
class BranchBannerData : ActionCallback {
    @JsonKey(value = "banner")
    private var banner: String? = null

    @JsonKey(value = "icon")
    private var icon: String? = null

    override fun perform() {
    }
}
