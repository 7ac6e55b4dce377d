package app.cydalia.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.insets.AccessibilityUtils
import com.cydalia.ncc.NccTopHeaderContainer
import nb.features.support.R

/**
 * Header container that hosts a header title and a subtitle, without the search field of
 * [SupportHeaderWithSearch].
 *
 * As it collapses, the title and the subtitle fade out and the title is shown in the compact
 * header instead.
 */
internal class SupportHeaderWithoutSearch(
    context: Context,
    headerTitle: String,
    headerSubtitle: String,
) : NccTopHeaderContainer(context) {

    private val titleView: TextView
    private val subtitleView: TextView

    /**
     * Alpha derived from progress lies in 0..1, so -1 makes the first `applyCollapseProgress` call
     * always apply.
     */
    private var lastAlpha = -1f

    init {
        // Inflated without attaching and then added by hand, as the header with search does.
        val root = LayoutInflater.from(context).inflate(R.layout.support_header, this, false)
        addView(root)
        // Both views are required; the exception names the first one that is absent.
        titleView = ViewBindings.findChildViewById(root, R.id.support_header_title)
            ?: throw missingView(root, R.id.support_header_title)
        subtitleView = ViewBindings.findChildViewById(root, R.id.support_header_subtitle)
            ?: throw missingView(root, R.id.support_header_subtitle)
        preferredHeight = 1
        collapsing = true
        titleView.text = headerTitle
        AccessibilityUtils.setHeading(titleView, true)
        subtitleView.text = headerSubtitle
        subtitleView.visibility = View.VISIBLE
    }

    override fun applyCollapseProgress(percent: Float) {
        super.applyCollapseProgress(percent)
        val invertedPercent = 1f - percent
        if (invertedPercent == lastAlpha) {
            return
        }
        lastAlpha = invertedPercent
        titleView.alpha = invertedPercent
        subtitleView.alpha = invertedPercent
        // The compact title is shown only once the header is fully collapsed.
        title = if (invertedPercent == 0f) titleView.text else null
    }
}

private fun missingView(root: View, id: Int) =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
