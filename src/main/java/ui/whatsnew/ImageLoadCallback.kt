package ui.whatsnew

import android.view.View
import android.widget.ImageView
import app.image.CacheWrapper
import app.image.Fallback
import com.cydalia.ncc.NccActivityIndicator
import image.target.ImageCallback

class ImageLoadCallback(
    val loadingIndicator: NccActivityIndicator,
    val pagerAdapter: WhatsNewPagerAdapter,
    val imageLoadingIndicator: NccActivityIndicator,
    val imageView: ImageView,
    val fallbackIndicator: NccActivityIndicator,
    val svgImageView: ImageView,
) : ImageCallback {
    /**
     * On success the SVG drawable is shown and the fallback indicator is hidden first, so both are
     * never visible together.
     */
    override fun onSuccess(drawable: Fallback) {
        fallbackIndicator.visibility = View.GONE
        svgImageView.setImageDrawable(CacheWrapper.toDrawable(drawable, svgImageView.context.resources))
        svgImageView.visibility = View.VISIBLE
    }

    override fun onLoadStarted(placeholder: Fallback) {
        loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * Any load failure falls back to the adapter's bundled illustration, which also hides the
     * loading indicator.
     */
    override fun onError() {
        pagerAdapter.run {
            showFallback(imageLoadingIndicator, imageView)
        }
    }
}
