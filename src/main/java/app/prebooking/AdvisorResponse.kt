/*
 * Holds the advisor list deserialized by Gson. perform checks that the list is present and then
 * calls perform on each advisor in order, so the first advisor that fails its check stops the
 * loop.
 */
package app.prebooking

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AdvisorResponse(
    @SerializedName("advisors")
    val advisors: List<PreBookedMeetingAdvisor>
) : ActionCallback {

    override fun perform() {
        // Fails fast when the required list is missing
        Objects.requireNonNull(advisors)
        for (advisor in advisors) {
            advisor.perform()
        }
    }
}
