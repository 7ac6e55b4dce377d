/*
 * Declares an abstract BroadcastReceiver base that adds nothing, so subclasses still implement
 * onReceive.
 */
package nb.features.platformwidget.common.broadcast

import android.content.BroadcastReceiver

abstract class AppWidgetBroadcastReceiver(
) : BroadcastReceiver()
