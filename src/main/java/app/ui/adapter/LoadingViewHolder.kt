package app.ui.adapter

import adapter.CreatingViewHolder
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Draws a [LoadingItem] as a progress spinner centred in a full-width row. */
class LoadingViewHolder : CreatingViewHolder<LoadingItem>() {

    override fun createView(context: Context): View {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            setPadding(padding, padding, padding, padding)
            addView(
                ProgressBar(context).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                ),
            )
        }
    }

    override fun bind(item: LoadingItem) {
        // The spinner looks the same for every row, so there is nothing to bind.
    }
}
