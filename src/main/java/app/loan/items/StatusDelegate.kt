/*
 * Shows a StatusItemModel's text resource in an NccStatus whose other settings are fixed when the
 * view is created.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import com.cydalia.ncc.NccStatus
import faq.model.common.uitoolkit.R

internal class StatusDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        item as StatusItemModel
        val status = itemView as NccStatus
        // Only the text changes per item; colour and icon come from createView.
        status.setText(status.context.getString(item.textRes))
    }

    override fun createView(context: Context) = NccStatus(
        context, 2, 0, "", null, R.color.notification_panel_background, R.drawable.info, false
    )
}
