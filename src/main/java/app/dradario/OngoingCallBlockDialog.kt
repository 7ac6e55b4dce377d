/*
 * Blocking dialog with a header and a single acknowledge button but no body. It records a screen
 * view in onCreate. On the button press it keeps the base dispatch-and-dismiss behaviour and then
 * logs a close event.
 */
package app.dradario

import android.os.Bundle
import androidx.compose.ui.res.stringResource
import app.analytics2.Analytics
import faq.model.common.uitoolkit.R

class OngoingCallBlockDialog: BlockingDialogFragment() {

  private val contentFactory: ContentSlots.() -> Unit = {
    setTitleContent { stringResource(R.string.Warning_Call_Ongoing_Header) }
    setActionContent { stringResource(R.string.G_Got_It) }
  }

  override fun goToSettings() {
    super.goToSettings()
    Analytics.trackEvent("ongoing_call_warning_close")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Analytics.setDialogScreen("/ongoing_call_warning", screenClass = "NbUiToolkitActivity")
  }

  override fun getContent(): ContentSlots.() -> Unit {
    return contentFactory
  }
}
