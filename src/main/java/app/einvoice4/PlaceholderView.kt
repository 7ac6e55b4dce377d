/*
 * View contract for a screen that can also show a placeholder.
 */
package app.einvoice4

import base.BaseView

internal interface PlaceholderView : BaseView {
  fun showPlaceholder()
}
