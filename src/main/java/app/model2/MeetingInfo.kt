/*
 * Gson-mapped meeting record pairing conference details with a joinable flag; perform only reads
 * the conference's runtime class.
 */
package app.model2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class MeetingInfo(
    @SerializedName(value = "pexip_info") val pexipInfo: PexipConference,
    @SerializedName(value = "is_joinable") val isJoinable: Boolean
) : ActionCallback {

    override fun perform() {
        pexipInfo::class.java
    }
}
