/*
 * Shows a period total card and, when an average exists, compares the absolute total with the
 * absolute average through a caret icon and a difference text. initViews finds every child view,
 * keeps the icon's layout tint, and builds the binding that bind fills, so it must run first.
 */
package app.pfm.cells

import adapter.ViewHolderBase
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import androidx.appcompat.content.res.AppCompatResources
import app.factories.NumberFormats
import app.ui.binding.TotalCellBinding
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.pfm.R
import nb.features.tink_common.R as TinkCommonR
import pfm.data.PfmTotalViewData

class TotalCell : ViewHolderBase<PfmTotalViewData>() {

	lateinit var binding: TotalCellBinding

	/**
	 * Layout tint captured in initViews, so each bind can undo the income tint that a reused row
	 * may still carry.
	 */
	private var defaultIconTint: ColorStateList? = null

	override fun bind(item: PfmTotalViewData) {
		with(binding) {
			title.text = item.periodString
			title.isVisible = item.periodString.isNotEmpty()

			with(amount) {
				// The sign is dropped, so totals of -250 and 250 show the same amount.
				text = NumberFormats.formatWithUnit(2, null, item.total.abs())
				isVisible = true
			}

			// Without an average there is nothing to compare against, so the comparison row is hidden
			val average = item.averageAmount ?: run {
				averageInfo.isVisible = false
				// Returning here leaves the icon and difference text as a previous bind set them;
				// they stay hidden along with averageInfo.
				return
			}

			averageInfo.isVisible = true

			averageIcon.run {
				// Signs are ignored: a total of -120 against an average of -100 compares 120 with
				// 100, giving 1 and the up caret.
				val compare = item.total.abs().compareTo(average.abs())

				setImageDrawable(
					AppCompatResources.getDrawable(
						context, when(compare) {
							/* Total is below the average */
							-1 -> R.drawable.pfm_caret_down

							/* Total is above the average */
							1 -> R.drawable.pfm_caret_up

							/* Total equals the average */
							else -> R.drawable.pfm_caret_right
						}
					)
				)
				setImageTintList(defaultIconTint)
				// Only viewType 2 with a total above the average gets the income colour; every
				// other case keeps the default tint set just before.
				if(item.viewType == 2) {
					if(compare == 1) {
						setImageTintList(
							ColorStateList.valueOf(context.getColor(TinkCommonR.color.pfm_category_color_income_1))
						)
					}
				}
			}

			with(averageText) {
				// The gap between the magnitudes is always positive: 120 and 100 give 20, as do 80
				// and 100, and a trailing space comes before the phrase.
				val difference = NumberFormats.formatWithUnit(2, null, item.total.abs().subtract(average.abs()).abs()).plus(" ")
				text = when (item.total.abs().compareTo(average.abs())) {
					-1 -> difference.plus(context.getText(UiToolkitR.string.PFM_HH_Average_Less))
					1 -> difference.plus(context.getText(UiToolkitR.string.PFM_HH_Average_More))
					else -> context.getText(UiToolkitR.string.PFM_HH_Average_Same)
				}
			}
		}
	}

	override fun initViews() {
		val view = itemView
		var id = R.id.pfm_total_cell_amount
		val amount = ViewBindings.findChildViewById<TextView>(view, id)
		if (amount != null) {
			id = R.id.pfm_total_cell_average_icon
			val averageIcon = ViewBindings.findChildViewById<ImageView>(view, id)
			if (averageIcon != null) {
				id = R.id.pfm_total_cell_average_info
				val averageInfo = ViewBindings.findChildViewById<LinearLayout>(view, id)
				if (averageInfo != null) {
					id = R.id.pfm_total_cell_average_text
					val averageText = ViewBindings.findChildViewById<TextView>(view, id)
					if (averageText != null) {
						id = R.id.pfm_total_cell_title
						val title = ViewBindings.findChildViewById<TextView>(view, id)
						if (title != null) {
							defaultIconTint = averageIcon.imageTintList
							binding = TotalCellBinding(view as CardView, amount, averageIcon, averageInfo, averageText, title)
							return
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
