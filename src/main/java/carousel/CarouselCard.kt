/*
 * Provides a card view over a BannerBinding whose views are exposed according to viewType. The
 * default card reports no body, close or call-to-action view, and the loading card reports no
 * image. A null viewType falls to the else branches and exposes every view. binding must be
 * assigned before any accessor, setLoading or the forcedHeight setter runs; CarouselAdapter does
 * this right after inflating.
 */
package carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.ui2.BaseCardView
import app.ui2.ViewType
import carousel.binding.BannerBinding
import com.cydalia.ncc.NccButton

class CarouselCard(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseCardView(context, attrs) {
    var viewType: ViewType? = null
    internal lateinit var binding: BannerBinding

    override fun getPrimaryLabel(): TextView = binding.primaryLabel
    override fun getBodyLabel(): TextView? = when(viewType) {
        ViewType.DefaultViewType 
            -> null
        else 
            -> binding.bodyText
    }
    override fun getImage(): ImageView? = when(viewType) {
        ViewType.LoadingViewType 
            -> null
        else 
            -> binding.imageView
    }
    override fun getCloseButton(): ImageButton? = when(viewType) {
        ViewType.DefaultViewType 
            -> null
        else 
            -> binding.closeButton
    }
    override fun getCtaButton(): NccButton? = when(viewType) {
        ViewType.DefaultViewType 
            -> null
        else 
            -> binding.ctaButton
    }
    /**
     * A loading card has no content yet, so its close and call-to-action buttons stay hidden; any
     * other card shows them.
     */
    fun setLoading() {
        val loading = viewType == ViewType.LoadingViewType
        binding.closeButton.visibility = if (loading) View.GONE else View.VISIBLE
        binding.ctaButton.visibility = if (loading) View.GONE else View.VISIBLE
    }
    /**
     * Setting this writes the value to the root's minHeight, so content can still make the card
     * taller but never shorter.
     */
    var forcedHeight: Int = 0
        set(value) {
            field = value
            binding.root.run {
                minHeight = value
            }
        }
}
