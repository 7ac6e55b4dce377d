/*
 * Shows a string resource in a TextView row. The bound item must be an Int resource id.
 */
package notificationcenter

import adapter.ViewHolderBase
import android.widget.TextView

class TextResourceBinder : ViewHolderBase<Any>() {
    override fun initViews() {
    }

    override fun bind(it: Any) {
        val textResId = it as Int

        (itemView as TextView).text =
            itemView.context.resources.getString(textResId)
    }
}
