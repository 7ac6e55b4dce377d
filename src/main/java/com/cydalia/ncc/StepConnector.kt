/*
 * Draws the connector between two step markers as a solid bar whose colour follows a done flag,
 * and animates a change of that flag by sliding a child line across the bar. Assigning isDone goes
 * through DoneObserver, which calls animateLine only when the value really changes. The
 * animation's start callback colours the line, and its end callback recolours the bar; together
 * they keep the animating flag. getColor reads isDone each time it runs, so every callback uses
 * the value current at that moment.
 */
package com.cydalia.ncc

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@SuppressLint("ViewConstructor")
internal class StepConnector constructor(
    context: Context,
    done: Boolean
) : LinearLayout(context) {

    /**
     * Only child of the connector, shown only while a slide runs; it carries the new colour over
     * the old background.
     */
    private val line = View(context).also { it.visibility = GONE }
    /**
     * True between the start and end callbacks; while it is set, animateLine recolours the bar
     * instead of starting a second slide.
     */
    private var animating: Boolean = false

    /**
     * Declared before init, so the delegate already holds the constructor value when init calls
     * getColor and animateLine.
     */
    internal var isDone: Boolean by DoneObserver(done, this)

    init {
        addView(line)
        setBackgroundColor(getColor())
        // Also runs on creation, so a new connector plays one slide in its own colour.
        animateLine()
    }

    fun animateLine() {

        // Done slides in from the left and not-done from the right; for example, false to true
        // plays ncc_slide_left_to_right with the done colour.
        val animationRes = when (isDone) {
            true -> R.anim.ncc_slide_left_to_right
            false -> R.anim.ncc_slide_right_to_left
        }

        val animation = AnimationUtils.loadAnimation(context, animationRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                line.visibility = VISIBLE
                line.setBackgroundColor(getColor())
                animating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                line.visibility = GONE
                setBackgroundColor(getColor())
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // A new animation is loaded on every call but started only when idle; the running slide's
        // end callback still calls getColor, so it finishes on the latest isDone.
        if (animating) {
            setBackgroundColor(getColor())
        } else {
            line.startAnimation(animation)
        }
    }

    private fun getColor() : Int {
        val colorAttr = if (isDone)
            R.attr.ncc_stepIndicatorDoneItemColor
        else
            R.attr.ncc_stepIndicatorNotStartedItemColor

        val color = TypedValue()
        // The theme must map the attribute to a colour resource, because only resourceId is read
        // and passed to Context.getColor.
        context.theme.resolveAttribute(colorAttr, color, true)

        return context.getColor(color.resourceId)
    }

    class DoneObserver(
        initialValue: Boolean,
        private val owner: StepConnector
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // afterChange runs after the new value is stored, so animateLine sees it; assigning
            // the same value does nothing.
            if (oldValue != newValue) {
                owner.animateLine()
            }
        }
    }
}
