/*
 * Root of the personalization model: perform checks result and hands control to Result.perform,
 * which walks the nested groups.
 */
package app.personalization

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class PersonalizationSettings(
    @SerializedName("first_time_use")
    val isFirsTimeUse: Boolean? = null,
    @SerializedName("result")
    val result: Result = Result()
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(result, "result")
        result.perform()
    }
}
