package app.model2

import app.callbacks4.ActionCallback
import i7.b_2

data class MeetingInfo(
    @b_2(value = "pexip_info") val pexipInfo: PexipConference,
    @b_2(value = "is_joinable") val isJoinable: Boolean
) : ActionCallback {

    override fun perform() {
        pexipInfo::class.java
    }
}
