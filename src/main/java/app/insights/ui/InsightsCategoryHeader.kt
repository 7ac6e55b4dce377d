/*
 * Builds a collapsing top header for an insights category on NccTopHeaderContainer. It inflates
 * its own layout and binds four child views. It then fills the title text, title colour,
 * background colour and background image from the constructor arguments. The same title and colour
 * go both to the inflated text view and to the container's own title. As the header collapses, the
 * inflated text fades out. Binding happens in a property initializer, so it is complete before
 * init reads it.
 */
package app.insights.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.AnalyticsKey
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccTopHeaderContainer
import nb.features.pfm.R as PfmResources

class InsightsCategoryHeader(
    context: Context,
    backgroundImageResId: Int,
    titleTextColorResId: Int,
    headerText: String
) : NccTopHeaderContainer(context) {

    /**
     * Inflates with attachToRoot false and adds the root by hand, then looks up each required
     * child in turn. missingId always holds the id currently being searched, so when a lookup
     * returns null, the exception names that view's resource.
     */
    private val binding: AnalyticsKey = run {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(
            PfmResources.layout.insights_category_thc, this, false
        )
        addView(root)
        var missingId = PfmResources.id.background_image
        val backgroundImage = ViewBindings.findChildViewById<ImageView>(root, missingId)
        if (backgroundImage != null) {
            missingId = PfmResources.id.buffer
            val buffer = ViewBindings.findChildViewById<View>(root, missingId)
            if (buffer != null) {
                missingId = PfmResources.id.overlap
                val overlap = ViewBindings.findChildViewById<View>(root, missingId)
                if (overlap != null) {
                    missingId = PfmResources.id.textView
                    val textView = ViewBindings.findChildViewById<TextView>(root, missingId)
                    if (textView != null) {
                        return@run AnalyticsKey(
                            buffer = buffer,
                            overlap = overlap,
                            backgroundImage = backgroundImage,
                            textView = textView,
                            root = root as ConstraintLayout
                        )
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    init {
        preferredHeight = 1
        collapsing = true

        // Both the inflated root and the header itself fill the width and wrap their content
        // height.
        binding.root.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // The resolved id, not the argument itself, is what getColor and setTitleColor receive, so
        // both title texts share one colour.
        val titleColorId = context.resolveThemeResourceId(titleTextColorResId)
        binding.textView.text = headerText
        binding.textView.setTextColor(context.getColor(titleColorId))
        title = headerText
        setTitleColor(titleColorId)
        setBackgroundColor(context.getColor(PfmResources.color.pfm_thc_background_color))
        binding.backgroundImage.setImageResource(backgroundImageResId)
    }

    override fun applyCollapseProgress(progress: Float) {
        super.applyCollapseProgress(progress)
        // Progress 0 leaves the text fully opaque and 1 hides it; at 0.25 the alpha is 0.75.
        binding.textView.alpha = 1f - progress
    }
}
