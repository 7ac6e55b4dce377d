package app.ui2

import android.view.View
import com.airbnb.lottie.LottieListener
import com.cydalia.ncc.NccActivityIndicator

/**
 * Failure listener of the activity indicator's animation: when the animation cannot be loaded,
 * the indicator shows the plain progress bar in its place.
 */
class IndicatorColorUpdater(private val indicator: NccActivityIndicator) : LottieListener<Throwable> {

    override fun onResult(result: Throwable) {
        indicator.binding.progressAnimation.visibility = View.GONE
        indicator.binding.progressLoader.visibility = View.VISIBLE
    }
}
