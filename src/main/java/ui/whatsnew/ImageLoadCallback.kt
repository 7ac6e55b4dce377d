/*
 * Coil target for a What's New page image. It shows the loading indicator on start, hides the
 * fallback indicator and shows the drawable in svgImageView on success, and defers to the adapter
 * on error.
 */
package ui.whatsnew

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.cydalia.ncc.NccActivityIndicator
import coil.target.Target

class ImageLoadCallback(
    val loadingIndicator: NccActivityIndicator,
    val pagerAdapter: WhatsNewPagerAdapter,
    val imageLoadingIndicator: NccActivityIndicator,
    val imageView: ImageView,
    val fallbackIndicator: NccActivityIndicator,
    val svgImageView: ImageView,
) : Target {
    override fun onSuccess(result: Drawable) {
        fallbackIndicator.visibility = View.GONE
        svgImageView.setImageDrawable(result)
        svgImageView.visibility = View.VISIBLE
    }

    override fun onStart(placeholder: Drawable?) {
        loadingIndicator.visibility = View.VISIBLE
    }

    override fun onError(error: Drawable?) {
        pagerAdapter.run {
            // showFallback hides imageLoadingIndicator and shows the adapter's local illustration
            // in imageView.
            showFallback(imageLoadingIndicator, imageView)
        }
    }
}
