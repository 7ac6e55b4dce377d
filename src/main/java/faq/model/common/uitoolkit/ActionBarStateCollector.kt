/*
 * Applies each emitted ActionBarState to the activity's action bar in a fixed order: setup,
 * visibility, container height, colors, then the detachedUnused flag. A null field leaves its part
 * untouched. Afterwards the whole actionBarState entry in the shared uiState is set to null, so
 * the request is consumed.
 */
package faq.model.common.uitoolkit

import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.FlowCollector
import app.appbar.ActionBarState
import app.appbar.ItemAction

class ActionBarStateCollector(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<ActionBarState> {
	override suspend fun emit(value: ActionBarState) {
		if(null != value.setup) {
			if(value.setup) {
				this@ActionBarStateCollector.activity.setupActionBar()
			}
			// Clear the one-shot setup request once it has been handled
			while(true) {
				val viewModel = this@ActionBarStateCollector.activity.viewModel.uiState
				val state = viewModel.value
				val new = state.copy(
					actionBarState = state.actionBarState?.copy(setup = null,) ?: ActionBarState()
				)
				if(viewModel.compareAndSet(state, new)) break
			}
		}
		if(null != value.visible) {
			if(value.visible) this@ActionBarStateCollector.activity.baseBinding.appBarBinding.actionBarView.setVisibility(View.VISIBLE)
			else this@ActionBarStateCollector.activity.baseBinding.appBarBinding.actionBarView.setVisibility(View.GONE)
		}
		when(value.itemAction) {
			// WRAP_CONTENT sizes the container to the bar, while changeActionbarColor collapses it
			// to zero height; either way the view model is told the height changed.
			ItemAction.defaultActionbar -> {
				this@ActionBarStateCollector.activity.baseBinding.appBarBinding.actionBarContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
				this@ActionBarStateCollector.activity.viewModel.onActionBarHeightChanged()
			}
			ItemAction.changeActionbarColor -> {
				this@ActionBarStateCollector.activity.baseBinding.appBarBinding.actionBarContainer.layoutParams.height = 0
				this@ActionBarStateCollector.activity.viewModel.onActionBarHeightChanged()
			}
			null -> Unit
		}
		if(null != value.foregroundColor && null != value.backgroundColor) {
			// Colors apply only when both foreground and background are present; one alone changes
			// nothing.
			val actionBarColor = value.backgroundColor!!.toInt()
			val backIconColor = value.foregroundColor!!.toInt()
			this@ActionBarStateCollector.activity.apply apply@{
				(appActionBar ?: return@apply).apply {
					setBackgroundDrawable(ColorDrawable(actionBarColor))
					// The span covers the full title, e.g. a 5-character title is colored over 0
					// to 5.
					title?.run {
						setTitle(
							SpannableString(this).apply {
								setSpan(
									ForegroundColorSpan(backIconColor),
									0,
									this@run.length,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
								)
							}
						)
					}
					this@ActionBarStateCollector.activity.baseBinding.appBarBinding.toolbar.apply {
						overflowIcon?.run {
							// mutate() gives this drawable its own state, so the tint does not
							// spread to other users of the same resource.
							mutate().setTint(backIconColor)
							setOverflowIcon(this@run,)
						}
					}
				}
			}
		}
		if(null != value.detachedUnused) {
			// Alpha is reset to 1 only when the flag goes from true to false.
			if(this@ActionBarStateCollector.activity.isDetachedUnused) {
				if(!value.detachedUnused) {
					this@ActionBarStateCollector.activity.baseBinding.appBarBinding.fadingView.alpha = 1.0f
				}
			}
			this@ActionBarStateCollector.activity.isDetachedUnused = value.detachedUnused
		}
		// Same retry loop, now removing the entire action bar request.
		while(true) {
			val viewModel = this@ActionBarStateCollector.activity.viewModel.uiState
			val state = viewModel.value
			val new = state.copy(
				actionBarState = null
			)
			if(viewModel.compareAndSet(state, new)) break
		}
	}
}
