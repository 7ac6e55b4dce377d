/*
 * Builds the component button in code and binds it as a disabled, secondary-coloured button with
 * its text taken from a string resource.
 */
package app.uihelpers

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import budget.model.ButtonDetail
import app.ui6.ViewClickBinder
import com.google.android.material.color.MaterialColors
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.R as NccResources

class ButtonViewHolder : CreatingViewHolder<ButtonDetail>() {

    override fun createView(context: Context): View {
        return NccButton(context, 1241892332, true)
    }

    /**
     * The background colour is resolved from the view's theme attribute, and the click binding is
     * given null instead of an item listener.
     */
    override fun bind(item: ButtonDetail) {
        with(itemView as NccButton) {
            setText(context.getText(item.textResId))
            isEnabled = false
            setBackgroundColor(MaterialColors.getColor(this, NccResources.attr.ncc_secondaryBackground))
            ViewClickBinder.bind(this, null)
        }
    }

}
