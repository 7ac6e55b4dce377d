/*
 * Turns an approximate wait into a localized minutes range, or into a fixed hour string once the
 * wait reaches 59 minutes. The value is divided by 60 into whole minutes. formatWaitTimeLabel puts
 * that text either after a waiting-time title or inside a button label template, depending on the
 * space available.
 */
package app.altetec

import android.content.Context
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import java.text.NumberFormat
import java.util.Locale

object WaitTimeFormatter {
    private const val MAX_TIME = 59

    internal fun formatWaitTime(context: Context, approximateWaitingTime: Long): String {
        val minutes = approximateWaitingTime / 60
        // Example: 300 gives minutes 5 and the text "5 - " followed by the plural form for 7,
        // while 3540 gives 59 and the hour string.
        return if (minutes < MAX_TIME) {
            // A Koin application must already be started to read the AppVariant locale; otherwise
            // this throws IllegalStateException.
            val koinApplication = org.koin.core.context.GlobalContext.getKoinApplicationOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
            var locale = koinApplication.koin.get<AppVariant>().locale
            // any English variant is formatted with the plain English locale
            if (locale.language == Locale.ENGLISH.language) {
                locale = Locale.ENGLISH
            }
            val waitTimeText = context.resources.getQuantityString(
                UiToolkitResources.plurals.AlteTec_Min,
                minutes.toInt() + 2,
                NumberFormat.getIntegerInstance(locale).format(minutes + 2)
            )
            "$minutes - $waitTimeText"
        } else {
            context.getString(R.string.AlteTec_Waiting_Time_Hour)
        }
    }

    public fun formatWaitTimeLabel(
        context: Context,
        approximateWaitingTime: Long,
        hasEnoughSpace: Boolean
    ) = if (hasEnoughSpace) {
        context.getString(
            UiToolkitResources.string.AlteTec_WaitingTime
        ) + " " + formatWaitTime(context, approximateWaitingTime)
    } else {
        String.format(
            context.getString(UiToolkitResources.string.Assistant_Button_Label_Wait),
            formatWaitTime(context, approximateWaitingTime)
        )
    }
}
