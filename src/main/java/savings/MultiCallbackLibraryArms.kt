// Members of savings.MultiCallback merged in by R8 from library internals, moved out because they compile only inside
// those libraries: Material's MultiViewUpdateListener alpha listener (its package-private Listener interface, here
// under the name viewanim.AnimatedView.Updater) and Firebase's FirebaseCommonRegistrar version extractor (its private
// lambda, minified b). MultiCallback implemented LibraryVersionComponent.VersionExtractor<Context> and
// AnimatedView.Updater for them.
package savings

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.google.firebase.FirebaseCommonRegistrar

/** MultiCallback.updateAlpha (Material MultiViewUpdateListener's alpha listener). */
fun multiCallbackUpdateAlpha(animator: ValueAnimator, view: View) {
        // animatedValue must be a Float, so the animator has to animate floats, e.g. ofFloat(0f,
        // 1f).
        val alpha = animator.animatedValue as Float
        view.alpha = alpha
}

/** MultiCallback.extract (FirebaseCommonRegistrar's version extractor lambda). */
fun multiCallbackExtract(context: Context): String {
        return FirebaseCommonRegistrar.b(context)
}
