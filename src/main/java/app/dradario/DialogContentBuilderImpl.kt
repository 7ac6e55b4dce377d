/*
 * Mutable holder that the ContentSlots setters fill and ConfirmationScreen reads.
 * setContentPadding sets the icon and setBackground sets the extra content. Optional slots stay
 * null until set.
 */
package app.dradario

import androidx.compose.runtime.Composable
import faq.model.common.uitoolkit.R

class DialogContentBuilderImpl : ContentSlots {
  var iconRes: Int = R.drawable.authentication_fail
  /**
   * This property has no default, so the slot lambda must call setTitleContent before the screen
   * reads it.
   */
  lateinit var header: @Composable () -> String
  var body: (@Composable () -> String)? = null
  var button: (@Composable () -> String)? = null
  var additionalContent: (@Composable () -> Unit)? = null

  override fun setContentPadding(iconRes: Int) {
    this.iconRes = iconRes
  }

  override fun setBackground(additionalContent: @Composable () -> Unit) {
    this.additionalContent = additionalContent
  }

  override fun setTitleContent(header: @Composable () -> String) {
    this.header = header
  }

  override fun setSubtitleContent(body: @Composable () -> String) {
    this.body = body
  }

  override fun setActionContent(button: @Composable () -> String) {
    this.button = button
  }
}
