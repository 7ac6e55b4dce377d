/*
 * Builds one fixed notifications row, with header, description and info icon from the UI toolkit
 * resources, and wraps it in a product widget card; there is no presenter or loaded data.
 */
package loan.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R as UiToolkitResources
import app.bindings2.ProductWidgetCardBinding

class NotificationsFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val item = NccDoubleTextItem.create(
			requireContext(),
			getString(UiToolkitResources.string.Loans_Notifications_Header),
			getString(UiToolkitResources.string.Loans_Notifications_Description),
			true,
			UiToolkitResources.drawable.info,
			true
		).apply {
			// The row keeps a MultiActionClickListener in its tag, and its click calls
			// performTaggedClick on the same item.
			tag = telrarix.MultiActionClickListener(1, this@NotificationsFragment)
			setOnClickListener {
				performTaggedClick()
			}
		}
		return ProductWidgetCardBinding.inflate(LayoutInflater.from(item.context)).apply {
			widgetCard.addView(item)
		}.root
	}
}
