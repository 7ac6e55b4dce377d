package callbacks

import com.airbnb.lottie.LottieListener

/**
 * Lottie's result listener for a failed composition load: it receives the Throwable, so an
 * implementation can be passed to LottieAnimationView.setFailureListener.
 */
interface ResultListener : LottieListener<Throwable>
