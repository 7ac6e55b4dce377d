package faq.model.common.uitoolkit.widget

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

/**
 * [ShimmerFrameLayout] that only starts its shimmer when an [AppVariant] can be resolved.
 */
open class ShimmerAnimation : ShimmerFrameLayout {

    /**
     * Evaluated once per view; getOrNull returns null instead of throwing when no AppVariant is
     * registered.
     */
    private val configMissing = KoinJavaComponent.getOrNull<AppVariant>(AppVariant::class.java) == null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun resumeAnimation() {
        if (configMissing) {
            stopShimmer()
        }
        else {
            startShimmer()
        }
    }

    /** Starts the shimmer, subject to the same config check as [resumeAnimation]. */
    fun start() = resumeAnimation()

    /** Stops the shimmer. */
    fun stop() = stopShimmer()

    /** Pauses the shimmer, e.g. while its view is hidden; [resumeAnimation] starts it again. */
    fun pauseAnimation() = stopShimmer()

    /** Stops the shimmer; the counterpart of [resumeAnimation]. */
    fun stopAnimation() = stopShimmer()

    /**
     * final, so subclasses cannot skip the config check; stopShimmer() runs before the superclass
     * attach handling.
     */
    final override fun onAttachedToWindow() {
        if (configMissing) {
            stopShimmer()
        }
        super.onAttachedToWindow()
    }
}
