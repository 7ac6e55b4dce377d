/*
 * Tab layout that swaps tab label typefaces as the selection changes. A listener registered at
 * construction gives the newly selected tab the medium font and the tab being left the regular
 * font. Both fonts are loaded once from resources, and a failed lookup leaves the fields null so
 * labels keep whatever font they had. A tab without a custom view gets a TextView built for it on
 * its first selection change, styled from the tab title appearance and theme color and carrying
 * the tab's text.
 */
package com.cydalia.ncc

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cydalia.ncc.internal.NccTabLayout

/**
 * Tab layout that shows the selected tab in the medium font and the other tabs in the regular font.
 */
class NccTabBar : NccTabLayout {

    private var regularTypeface: Typeface? = null
    private var mediumTypeface: Typeface? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.ncc_tabBarStyle) {
        initTypefaces()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, R.attr.ncc_tabBarStyle) {
        initTypefaces()
    }

    private fun initTypefaces() {
        // If loading the regular font throws, the medium font is never attempted, so both stay
        // null.
        try {
            regularTypeface = ResourcesCompat.getFont(context, R.font.ncc_fonts_regular)
            mediumTypeface = ResourcesCompat.getFont(context, R.font.ncc_fonts_medium)
        } catch (nnfe : Resources.NotFoundException) {
            //OK, use default font
        }

        addOnTabSelectedListener(object : OnTabSelectedListener {
            // When the tab has no custom view, createTabTextView builds and installs one, and the
            // font is then applied to that new view.
            override fun onTabSelected(tab: Tab) {
                (tab.customView as TextView?)?.let { view -> mediumTypeface?.let(view::setTypeface) }
                    ?: createTabTextView(tab)?.let { view -> mediumTypeface?.let(view::setTypeface) }
            }

            override fun onTabUnselected(tab: Tab) {
                (tab.customView as TextView?)?.let { view -> regularTypeface?.let(view::setTypeface) }
                    ?: createTabTextView(tab)?.let { view -> regularTypeface?.let(view::setTypeface) }
            }

            // Reselecting a tab leaves its font unchanged.
            override fun onTabReselected(tab: Tab) {}
        })

    }

    /**
     * Creates a text view and sets it as the custom view of the given tab.
     */
    private fun createTabTextView(tab : Tab?) : TextView? {
        // Returns null for a null tab; otherwise returns the new view, which is already installed
        // as the tab's customView.
        return tab?.run {
            TextView(context).apply {
                setTextAppearance(R.style.NccTabTitle)
                gravity = Gravity.CENTER
                val accentTypedValue = TypedValue()
                // Passing true follows resource references, so data holds the final color integer
                // that is then used as the text color.
                context.theme.resolveAttribute(R.attr.ncc_tabBarText, accentTypedValue, true)
                setTextColor(accentTypedValue.data)
                customView = this
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The label copies the tab's text as it is at this moment.
                text = tab.text
            }
        }
    }
}
