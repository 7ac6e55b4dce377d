package app.payment.list

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccStatus
import payments.PaymentDetailsMessage

class StatusViewHolder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View {
        return NccStatus(context, 2, 1, "")
    }

    override fun bind(item: Any) {
        // The item must be a PaymentDetailsMessage. stringId is resolved as a string resource.
        item as PaymentDetailsMessage
        val status = itemView as NccStatus
        status.setText(status.context.getString(item.stringId))
    }

}
