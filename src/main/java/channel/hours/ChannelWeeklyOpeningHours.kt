/*
 * Groups seven daily hour records under their JSON day keys and returns the one for a given
 * DayOfWeek. Its perform() walks the days from Monday to Sunday twice, first calling toString on
 * each record and then each record's own perform.
 */
package channel.hours

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.time.DayOfWeek

data class ChannelWeeklyOpeningHours(
    @SerializedName("monday") private val mondayOpeningHours: ChannelOpeningHours,
    @SerializedName("tuesday") private val tuesdayOpeningHours: ChannelOpeningHours,
    @SerializedName("wednesday") private val wednesdayOpeningHours: ChannelOpeningHours,
    @SerializedName("thursday") private val thursdayOpeningHours: ChannelOpeningHours,
    @SerializedName("friday") private val fridayOpeningHours: ChannelOpeningHours,
    @SerializedName("saturday") private val saturdayOpeningHours: ChannelOpeningHours,
    @SerializedName("sunday") private val sundayOpeningHours: ChannelOpeningHours,
) : ActionCallback {

    override fun perform() {
        mondayOpeningHours.toString()
        tuesdayOpeningHours.toString()
        wednesdayOpeningHours.toString()
        thursdayOpeningHours.toString()
        fridayOpeningHours.toString()
        saturdayOpeningHours.toString()
        sundayOpeningHours.toString()

        // Runs each day's own perform after the toString pass, in the same weekday order.
        mondayOpeningHours.perform()
        tuesdayOpeningHours.perform()
        wednesdayOpeningHours.perform()
        thursdayOpeningHours.perform()
        fridayOpeningHours.perform()
        saturdayOpeningHours.perform()
        sundayOpeningHours.perform()
    }

    /**
     * The when is exhaustive over the enum, so no else branch is needed and each DayOfWeek maps to
     * exactly one field; for example SATURDAY returns saturdayOpeningHours.
     */
    fun hoursFor(dayOfWeek: DayOfWeek): ChannelOpeningHours =
        when (dayOfWeek) {
            DayOfWeek.MONDAY -> mondayOpeningHours
            DayOfWeek.TUESDAY -> tuesdayOpeningHours
            DayOfWeek.WEDNESDAY -> wednesdayOpeningHours
            DayOfWeek.THURSDAY -> thursdayOpeningHours
            DayOfWeek.FRIDAY -> fridayOpeningHours
            DayOfWeek.SATURDAY -> saturdayOpeningHours
            DayOfWeek.SUNDAY -> sundayOpeningHours
        }
}
