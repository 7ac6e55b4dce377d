/*
 * Receives a screen's messages, and possibly an exception, and draws the messages into the
 * container. It uses the expandable and compact settings that DisturbanceBanners.renderList fixed
 * when it created the callback.
 */
package app.ui.renderer

import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import app.common.features.ExpandableState

internal class DisturbanceListCallback(
    private val banners: DisturbanceBanners,
    private val fragment: Fragment,
    private val container: LinearLayout?,
    private val expandable: Boolean,
    private val compact: Boolean
) : Function2<List<ExpandableState>, Exception?, Unit> {
    override fun invoke(disturbanceMessages: List<ExpandableState>, exception: Exception?) {
        // The exception is never read. An empty list adds nothing and leaves the container as
        // showDisturbances left it, emptied and hidden.
        if (disturbanceMessages.isNotEmpty()) {
            banners.addDisturbanceViews(
                fragment,
                container,
                disturbanceMessages,
                expandable,
                compact
            )
        }
    }
}
