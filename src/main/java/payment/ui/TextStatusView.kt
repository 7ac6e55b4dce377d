/*
 * A view holder that shows its root view for true and removes it from layout with GONE for false.
 * initViews throws if the root is missing or is not a TextView.
 */
package payment.ui

import adapter.ViewHolderBase
import android.view.View
import android.widget.TextView

class TextStatusView : ViewHolderBase<Boolean>() {
    public override fun initViews() {
        val view = itemView ?: throw NullPointerException("rootView")
        view as TextView
    }
    
    public override fun bind(value: Boolean) {
        itemView.visibility = if (value) View.VISIBLE else View.GONE
    }
}
