package ui.whatsnew

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.cydalia.ncc.NccActivityIndicator

/** A page's Lottie file failed to load: the animation is hidden and the bundled illustration shown. */
class ImageFailureListener(
    val animation: LottieAnimationView,
    val pagerAdapter: WhatsNewPagerAdapter,
    val loadingIndicator: NccActivityIndicator,
    val image: ImageView,
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        animation.visibility = View.GONE
        pagerAdapter.showFallback(loadingIndicator, image)
    }
}
