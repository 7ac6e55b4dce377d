package channel.hours

import app.callbacks4.ActionCallback
import i7.b_2
import java.time.DayOfWeek

data class ChannelWeeklyOpeningHours(
    @b_2("monday") private val mondayOpeningHours: ChannelOpeningHours,
    @b_2("tuesday") private val tuesdayOpeningHours: ChannelOpeningHours,
    @b_2("wednesday") private val wednesdayOpeningHours: ChannelOpeningHours,
    @b_2("thursday") private val thursdayOpeningHours: ChannelOpeningHours,
    @b_2("friday") private val fridayOpeningHours: ChannelOpeningHours,
    @b_2("saturday") private val saturdayOpeningHours: ChannelOpeningHours,
    @b_2("sunday") private val sundayOpeningHours: ChannelOpeningHours,
) : ActionCallback {

    /**
     * Each day's perform only calls toString on its raw since/until, so nothing is parsed here and
     * bad times do not throw.
     */
    override fun perform() {
        mondayOpeningHours.toString()
        tuesdayOpeningHours.toString()
        wednesdayOpeningHours.toString()
        thursdayOpeningHours.toString()
        fridayOpeningHours.toString()
        saturdayOpeningHours.toString()
        sundayOpeningHours.toString()

        mondayOpeningHours.perform()
        tuesdayOpeningHours.perform()
        wednesdayOpeningHours.perform()
        thursdayOpeningHours.perform()
        fridayOpeningHours.perform()
        saturdayOpeningHours.perform()
        sundayOpeningHours.perform()
    }

    /**
     * The when covers every DayOfWeek, so no else branch is needed.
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
