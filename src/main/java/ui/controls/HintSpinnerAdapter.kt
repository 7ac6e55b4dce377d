/*
 * Spinner adapter whose first entry is shown as a greyed, non-selectable hint. getDropDownView
 * recolours position 0 and restores the saved default colours on other rows, while isEnabled
 * blocks selecting position 0.
 */
package ui.controls

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import faq.model.common.uitoolkit.R

/**
 * Spinner adapter with a non-selectable hint as first item.
 * */
class HintSpinnerAdapter<T>(context: Context, objects: List<T>) :
    ArrayAdapter<T>(context, R.layout.spinner_item_layout, objects) {
    val disableFirstItem: Boolean = true

    private var defaultTextColors: ColorStateList? = null

    init {
        setDropDownViewResource(R.layout.spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        // Default colours are captured only from freshly inflated views, before any recolouring,
        // so recycled rows that showed the hint can be reset.
        if (convertView == null) defaultTextColors = view.textColors
        if (disableFirstItem && position == 0) { // Non-selectable hint String
            // Only position 0 gets the hint colour here.
            view.setTextColor(context.getColor(com.cydalia.ncc.R.color.ncc_x_dark_gray))
        } else {
            defaultTextColors?.let { view.setTextColor(it) }
        }
        return view
    }

    /**
     * With disableFirstItem true, only position 0 is disabled.
     */
    override fun isEnabled(position: Int): Boolean = !disableFirstItem || position != 0
}
