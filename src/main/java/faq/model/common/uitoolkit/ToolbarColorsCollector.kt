package faq.model.common.uitoolkit

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies AppBarViewModel.toolbarColors, a pair of the item color (icons and texts) and the
 * toolbar background color, to the activity's toolbar.
 */
class ToolbarColorsCollector internal constructor(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<Pair<Int, Int>> {
	/**
	 * The colors stay in the state, so a recreated activity applies them again when it collects.
	 */
	override suspend fun emit(value: Pair<Int, Int>) {
		val (itemColor, backgroundColor) = value
		with(this@ToolbarColorsCollector.activity.baseBinding.toolbarLayout) {
			appBarLayout.setBackgroundColor(backgroundColor)
			actionBar.setBackgroundColor(backgroundColor)
			actionBar.setTitleTextColor(itemColor)
			actionBar.setSubtitleTextColor(itemColor)
			// Mutated first, so the tint does not reach other users of the same drawable.
			actionBar.navigationIcon?.mutate()?.setTint(itemColor)
			actionBar.overflowIcon?.mutate()?.setTint(itemColor)
			actionBarTitle.setTextColor(itemColor)
		}
	}
}
