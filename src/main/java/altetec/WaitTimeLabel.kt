package altetec

import android.content.Context
import app.altetec.WaitTimeFormatter

/** The chat's waiting-time label for a wait given in seconds; see [WaitTimeFormatter.formatWaitTimeLabel]. */
fun formatWaitTimeLabel(context: Context, approximateWaitingTime: Long, hasEnoughSpace: Boolean): String =
    WaitTimeFormatter.formatWaitTimeLabel(context, approximateWaitingTime, hasEnoughSpace)
