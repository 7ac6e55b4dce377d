package accessibility

import android.view.View
import app.accessibility2.announceLater as announce

/** Sends a focus accessibility event from this view after a short delay (see app.accessibility2). */
fun View.announceLater() = announce()
