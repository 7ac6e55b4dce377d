package app.profile.listeners

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * A clickable profile tab row: an [icon], a [label] and, when [endIcon] is given, an icon at the
 * end (the profile tab uses it for rows that open another app). [endIconTint] tints the end icon.
 */
class IconLabelRow(
    context: Context,
    label: String,
    @DrawableRes icon: Int,
    @DrawableRes endIcon: Int?,
    @ColorInt endIconTint: Int?
) : LinearLayout(context) {

    val iconView: ImageView
    val labelView: TextView
    val endIconView: ImageView?

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        val padding = (16 * resources.displayMetrics.density).toInt()
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentDescription = label

        iconView = ImageView(context).apply { setImageResource(icon) }
        addView(iconView, LayoutParams(iconSize, iconSize))

        labelView = TextView(context).apply { text = label }
        addView(labelView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = padding
        })

        endIconView = endIcon?.let { res ->
            ImageView(context).apply {
                setImageResource(res)
                endIconTint?.let { setColorFilter(it) }
            }.also { addView(it, LayoutParams(iconSize, iconSize)) }
        }
    }
}
