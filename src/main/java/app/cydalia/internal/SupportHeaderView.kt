/*
 * Builds a collapsing top header with a title and an optional subtitle. Both fade as the header
 * collapses, and the title is handed to the toolbar title only when the header is fully collapsed.
 */
package app.cydalia.internal

import app.ui.insets.AccessibilityUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cydalia.ncc.NccTopHeaderContainer
import databinding.SupportHeaderBinding
import nb.features.support.R

class SupportHeaderView(context: Context, headerTitle: String, subtitle: String?) :
    NccTopHeaderContainer(context) {

    private val binding: SupportHeaderBinding
    /**
     * Starts at -1, which 1 - progress never reaches for progress in 0..1, so the first collapse
     * update always applies.
     */
    private var titleAlpha = -1f

    init {
        // Inflated without attaching, then added by hand so the binding can bind that same root.
        val root = LayoutInflater.from(context).inflate(R.layout.support_header, this, false)
        addView(root)
        binding = SupportHeaderBinding.bind(root)
        preferredHeight = 1
        collapsing = true
        with(binding) {
            supportHeaderTitle.text = headerTitle
            // A null subtitle leaves the subtitle view as the layout defines it.
            if (subtitle != null) {
                supportHeaderSubtitle.visibility = View.VISIBLE
                supportHeaderSubtitle.text = subtitle
            }
            AccessibilityUtils.setHeading(supportHeaderTitle, true)
        }
    }

    override fun applyCollapseProgress(progress: Float) {
        super.applyCollapseProgress(progress)
        // Progress 0.25 gives alpha 0.75; an unchanged alpha returns early, so repeated calls skip
        // the view updates.
        val newAlpha = 1f - progress
        if (newAlpha == titleAlpha) return
        titleAlpha = newAlpha

        with(binding) {
            supportHeaderTitle.alpha = newAlpha
            supportHeaderSubtitle.alpha = newAlpha
            // The toolbar title only shows once the header is fully collapsed
            title = if (newAlpha == 0f) supportHeaderTitle.text else null
        }
    }
}
