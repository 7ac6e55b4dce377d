/*
 * Shows a QuickAction as an NccRoundButton that this holder creates itself, setting icon, label
 * and padding on each bind.
 */
package app.ui.renderers

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.quickactions.QuickAction
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.R as NccResources

class RoundButtonRenderer : CreatingViewHolder<QuickAction>() {
    override fun createView(context: Context): View = NccRoundButton(context)

    override fun bind(item: QuickAction) {
        with(itemView as NccRoundButton) {
            // The default icon tint stays unless the action opts out of it.
            if (!item.tintIconWithDefaultColor) {
                clearImageTint()
            }
            setImageSource(item.drawableResource)
            setText(item.stringResource)
            setMaxLines(Int.MAX_VALUE)
            // Medium padding on top and bottom only; horizontal padding is zero.
            setPadding(
                    0,
                    itemView.context.resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_medium),
                    0,
                    itemView.context.resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_medium)
            )
        }
    }
}
