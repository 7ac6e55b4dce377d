/*
 * Shows a service provider's name in a list row; initViews must run before bind, and a
 * non-ServiceProviderItem item fails the cast.
 */
package app.listitem

import adapter.ViewHolderBase
import android.widget.TextView
import app.payslip.providers.ServiceProviderItem
import com.cydalia.ncc.R

class TitleViewHolder : ViewHolderBase<Any>() {

  lateinit var titleTextView: TextView

  override fun bind(item: Any) {
    val titleItem = item as ServiceProviderItem

    titleTextView.text = titleItem.name
  }

  override fun initViews() {
    titleTextView = itemView.findViewById(R.id.primary_text)
  }
}
