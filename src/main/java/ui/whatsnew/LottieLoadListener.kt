package ui.whatsnew

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.cydalia.ncc.NccActivityIndicator

/** A page's Lottie file loaded: the loader is hidden and the animation shown. */
class LottieLoadListener(
    val loadingIndicator: NccActivityIndicator,
    val animation: LottieAnimationView,
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition?) {
        loadingIndicator.visibility = View.GONE
        animation.visibility = View.VISIBLE
    }
}
