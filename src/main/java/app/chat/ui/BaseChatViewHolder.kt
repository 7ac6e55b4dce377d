/*
 * Base for the chat row holders: it caches the two top paddings that subclasses choose between and
 * runs a one-shot enter animation. A subclass supplies the animation by overriding
 * getEnterAnimation. playEnterAnimation runs it only while shouldAnimate is true and nothing is
 * running. The listener clears shouldAnimate when the animation starts, so a later call does not
 * replay it.
 */
package app.chat.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import nb.features.textchat.R
import textchat.items.ChatEvent

abstract class BaseChatViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    /**
     * Read from resources on first use, then reused for the life of the holder.
     */
    private val selfPaddingValue = lazy { itemView.resources.getDimensionPixelSize(R.dimen.messagepadding_self) }

    val selfPadding: Int
        get() = selfPaddingValue.value

    private val otherPaddingValue = lazy { itemView.resources.getDimensionPixelSize(R.dimen.messagepadding_other) }

    val otherPadding: Int
        get() = otherPaddingValue.value

    var shouldAnimate = false
    var isAnimating = false

    @CallSuper
    open fun playEnterAnimation() {
        // Zero means no animation: the default getEnterAnimation, a false shouldAnimate and an
        // animation already running all skip the start.
        @AnimRes val enterAnimation = if (shouldAnimate && !isAnimating) getEnterAnimation() else 0
        if (enterAnimation != 0) {
            val animation = AnimationUtils.loadAnimation(itemView.context, enterAnimation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimating = false
                }

                override fun onAnimationStart(animation: Animation?) {
                    shouldAnimate = false
                    isAnimating = animation != null
                }
            })

            itemView.startAnimation(animation)
        }
    }

    open fun getEnterAnimation() = 0

    @CallSuper
    open fun clearEnterAnimation() {
        // Clears only when this holder is animating, then resets the flag so the next
        // playEnterAnimation can run.
        if (isAnimating) {
            itemView.clearAnimation()
            isAnimating = false
        }
    }

    abstract fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    )
}
