/*
 * Shows a disclaimer row. initViews finds the NccStatus child and wraps it with the LinearLayout
 * root in a StatusBinding, and bind sets the status text from the string resource id held in the
 * IntHolder.
 */
package app.pfm.adapters

import adapter.ViewHolderBase
import android.widget.LinearLayout
import app.model.holders.IntHolder
import app.ui.binding.StatusBinding
import com.cydalia.ncc.NccStatus
import nb.features.pfm.R as PfmResources
import androidx.viewbinding.ViewBindings

class TransfersDisclaimerHolder : ViewHolderBase<IntHolder>() {
    private lateinit var binding: StatusBinding

    override fun initViews() {
        val root = itemView

        val id = PfmResources.id.transfers_disclaimer
        val status = ViewBindings.findChildViewById(root, id) as NccStatus?
        if (status == null) {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = StatusBinding(
            root as LinearLayout,
            status
        )
    }

    override fun bind(item: IntHolder) {
        val status = binding.status
        // item.value must be a valid string resource id; otherwise getString throws
        // Resources.NotFoundException.
        val text = itemView.context.getString(item.value)
        status.setText(text)
    }
}
