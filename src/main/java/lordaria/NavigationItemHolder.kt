/*
 * Builds a list row holding a single button and attaches the item's click listener to it.
 * createView inflates the layout and keeps the button in binding. bind uses that binding, so
 * createView must be called first.
 */
package lordaria

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameButtonBinding
import app.ui.holder.ClickableHolder
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import nb.features.pfm.R

internal class NavigationItemHolder : CreatingViewHolder<ClickableHolder>() {
  lateinit var binding: FrameButtonBinding

  override fun bind(item: ClickableHolder) {
    // The listener comes straight from the item, so the button does whatever that item defines.
    ViewClickBinder.bind(binding!!.button, item.onClickListener)
  }

  override fun createView(context: Context): View {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.actionable_insight_summary_navigation_item, null, false)
    val button = ViewBindings.findChildViewById<NccButton>(view, R.id.monthly_summary_button)
    // If the button is missing, creation stops with the button's full resource name in the
    // message.
    if (button == null) {
      val name: String = view.getResources().getResourceName(R.id.monthly_summary_button)
      throw NullPointerException("Missing required view with ID: $name")
    }
    binding = FrameButtonBinding(view as FrameLayout, button)
    return view
  }
}
