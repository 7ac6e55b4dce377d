/*
 * Finds the single_detail_primary TextView once in initViews and sets it from a TitleItem's string
 * resource on each bind.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import android.widget.TextView
import com.cydalia.ncc.R as NccResources

internal class SingleDetailTitleDelegate : ViewHolderBase<Any>() {

  private lateinit var title: TextView

  override fun bind(item: Any) {
    val textRes = (item as TitleItem).textRes
    title.text = title.context.resources.getString(textRes)
  }

  override fun initViews() {
    title = itemView.findViewById<TextView>(NccResources.id.single_detail_primary)
  }
}
