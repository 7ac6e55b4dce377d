package productitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccButton
import faq.model.common.uitoolkit.R

/** The submit button row of a [SubmitItem]. */
class SubmitItemFactory : CreatingViewHolder<Any>() {
    override fun createView(context: Context): View =
        NccButton(context).apply { setText(context.getString(R.string.G_Continue)) }

    override fun bind(item: Any) {
        itemView.isEnabled = (item as SubmitItem).isEnabled
    }
}
