/*
 * Supplies one inflated, scrollable page per WhatsNewPage to a ViewPager. instantiateItem binds
 * the title and content text, then chooses how to fill the image slot. An .svg name is loaded
 * through the Coil image loader via ImageLoadCallback, and a .json name is loaded as a Lottie
 * animation from the same base URL. Anything else gets the local fallback illustration. The
 * returned root view is the page key that isViewFromObject and destroyItem rely on.
 */
package ui.whatsnew

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import coil.ImageLoader
import app.text.toDisplayText
import app.whatsnew.WhatsNewPage
import E3.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.cydalia.ncc.NccActivityIndicator
import coil.request.ImageRequest
import nb.features.whatsnew.R

class WhatsNewPagerAdapter(
    val pages: List<WhatsNewPage>,
    val listener: ImageLoader?,
    val newFeatures: Boolean,
) : PagerAdapter() {
    override fun getCount() = pages.size

    /**
     * Pages are keyed by their root view, so an identity comparison matches instantiateItem's
     * return value.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false here; the view is added to the container explicitly at the end.
        val view = inflater.inflate(R.layout.whatsnew_page, container, false)

        // Every required child is looked up up front, and a missing ID fails fast with its
        // resource name.
        val animation = ViewFinder.findChildViewById<LottieAnimationView>(view, R.id.whats_new_animation)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_animation)))
        val content = ViewFinder.findChildViewById<LinearLayout>(view, R.id.whats_new_container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_container)))
        val description = ViewFinder.findChildViewById<TextView>(view, R.id.whats_new_description)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_description)))
        val image = ViewFinder.findChildViewById<ImageView>(view, R.id.whats_new_image)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_image)))
        val imageLoadingIndicator = ViewFinder.findChildViewById<NccActivityIndicator>(view, R.id.whats_new_image_loading)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_image_loading)))
        val title = ViewFinder.findChildViewById<TextView>(view, R.id.whats_new_title)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.whats_new_title)))

        // The layout's root must be a NestedScrollView, or this cast throws.
        val pageContainer = view as NestedScrollView
        val page = pages[position]
        title.text = page.title.toDisplayText()

        description.text = page.content.toDisplayText()

        // Load the page image from the server if it is an SVG or a Lottie JSON file
        val imageUrl = page.image
        // A null or empty name, or any other extension, falls to the else branch; for example,
        // card.png shows the fallback illustration.
        if (imageUrl != null && imageUrl.isNotEmpty() && (imageUrl.endsWith(".svg") || imageUrl.endsWith(".json"))) {
            val iconUrl = "https://www.bank.example/Images/$imageUrl"

            // Hide the other image
            image.visibility = View.GONE
            animation.visibility = View.GONE

            if (imageUrl.endsWith(".json")) {
                // Show loading state
                imageLoadingIndicator.visibility = View.VISIBLE

                // Load animated icon from the URL
                // Display fallback and hide loader if failure
                animation.setFailureListener(ImageFailureListener(animation, this, imageLoadingIndicator, image))

                // Hide loader if icon is successfully loaded
                animation.addLottieOnCompositionLoadedListener(LottieLoadListener(imageLoadingIndicator, animation))
                animation.setAnimationFromUrl(iconUrl)
            } else if (imageUrl.endsWith(".svg")) {
                image.visibility = View.GONE

                // Load image
                val builder = ImageRequest.Builder(image.context)
                builder.data(iconUrl)
                // The same indicator serves as both the loading and the fallback indicator, and
                // the same ImageView receives either the drawable or the fallback.
                builder.target(ImageLoadCallback(imageLoadingIndicator, this@WhatsNewPagerAdapter, imageLoadingIndicator, image, imageLoadingIndicator, image))
                val imageConfig = builder.build()
                // With no image loader the request is never sent, and the page keeps its image
                // slot hidden.
                listener?.enqueue(imageConfig)
            }
        } else {
            // A page without a loadable image goes straight to the illustration with no loader
            // shown.
            showFallback(imageLoadingIndicator, image)
        }

        // Remove bottom padding
        if (position == pages.size - 1) {
            // Only the last page loses its bottom padding; with 3 pages, that is position 2.
            content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, 0)
        }

        // The root is added here rather than at inflation, and it is returned as the page key.
        container.addView(pageContainer)
        return pageContainer
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Public so that ImageLoadCallback can reach it on load errors.
     */
    fun showFallback(loadingIndicator: NccActivityIndicator, image: ImageView) {
        loadingIndicator.visibility = View.GONE

        // Show fallback image
        image.visibility = View.VISIBLE
        // newFeatures picks the new-features illustration over the welcome-door one.
        image.setImageResource(if (newFeatures) R.drawable.whatsnew_new_features else R.drawable.whatsnew_welcomedoor_illustration)
    }
}
