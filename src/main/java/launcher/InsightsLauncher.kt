package launcher

import android.content.Context

/** Opens the insights screen; handed to app.limits.InsightsViewModel, which passes it on in its click events. */
fun interface InsightsLauncher {
    fun launch(context: Context)
}
