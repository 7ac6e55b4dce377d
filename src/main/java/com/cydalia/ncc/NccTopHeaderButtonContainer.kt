/*
 * Header that adds four round buttons and a custom content slot on top of the collapsing image
 * header it extends. The init block runs after the superclass constructor has inflated the image
 * header. It inflates the button layout, checks each required child, builds the binding, and
 * throws with the id of the first missing view. setButton fills one of the fixed buttons by index
 * and records it in buttons, so getButton sees only buttons that have been configured. During
 * collapse, the content and all four buttons fade out inversely to the progress, alongside the
 * superclass image handling.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import click.ClickListenerWrapper
import databinding.TopHeaderButtonContainerBinding

open class NccTopHeaderButtonContainer : NccTopHeaderContainer {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    private lateinit var binding: TopHeaderButtonContainerBinding
    /**
     * Holds only the buttons configured through setButton, keyed by order 0 to 3.
     */
    val buttons = SparseArray<NccRoundButton>(4) //Size of the default SparseArray is 10

    val buttonFirst: NccRoundButton
        get() = binding.headerButton1

    val buttonSecond: NccRoundButton
        get() = binding.headerButton2

    val buttonThird: NccRoundButton
        get() = binding.headerButton3

    val buttonFourth: NccRoundButton
        get() = binding.headerButton4

    /**
     * Example: a progress of 0.25 gives an alpha of 0.75, and a progress of 1 makes the content
     * and buttons fully transparent. The method is final, so subclasses cannot change this
     * behavior.
     */
    final override fun applyCollapseProgress(progress: Float) {
        super.applyCollapseProgress(progress)
        val alpha = 1.0f - progress // invert collapse
        binding.contentContainer.alpha = alpha
        buttonFirst.alpha = alpha
        buttonSecond.alpha = alpha
        buttonThird.alpha = alpha
        buttonFourth.alpha = alpha
    }

    /**
     * Returns null for any index that setButton has not filled, even though all four button views
     * exist.
     */
    fun getButton(buttonIndex: Int): NccRoundButton? = buttons.get(buttonIndex, null)

    private fun inflateButtonContainer() {
        val inflater = LayoutInflater.from(context)
        val container: View = inflater.inflate(R.layout.ncc_top_header_button_container, this, false)
        addView(container)
        // id is updated before each lookup, so if a lookup fails it names the missing view in the
        // exception message.
        var id: Int = R.id.buffer
        val buffer = ViewBindings.findChildViewById<View>(container, id)
        if (buffer != null) {
            id = R.id.header_button_1
            val headerButton1 = ViewBindings.findChildViewById<NccRoundButton>(container, id)
            if (headerButton1 != null) {
                id = R.id.header_button_2
                val headerButton2 = ViewBindings.findChildViewById<NccRoundButton>(container, id)
                if (headerButton2 != null) {
                    id = R.id.header_button_3
                    val headerButton3 = ViewBindings.findChildViewById<NccRoundButton>(container, id)
                    if (headerButton3 != null) {
                        id = R.id.header_button_4
                        val headerButton4 = ViewBindings.findChildViewById<NccRoundButton>(container, id)
                        if (headerButton4 != null) {
                            id = R.id.header_button_group
                            // The button group and the top header layout are only checked for
                            // presence; they are not stored in the binding.
                            if (ViewBindings.findChildViewById<NccRoundButtonGroup>(container, id) != null) {
                                id = R.id.header_container
                                val headerContainer = ViewBindings.findChildViewById<RelativeLayout>(container, id)
                                if (headerContainer != null) {
                                    id = R.id.top_header_container
                                    if (ViewBindings.findChildViewById<LinearLayout>(container, id) != null) {
                                        // The inflated root is cast to NccTopHeaderContainer, so
                                        // the layout's root must be that type or the cast throws.
                                        this.binding = TopHeaderButtonContainerBinding(
                                                container as NccTopHeaderContainer,
                                                buffer,
                                                headerButton1,
                                                headerButton2,
                                                headerButton3,
                                                headerButton4,
                                                headerContainer)
                                        // Re-apply the current title
                                        title = title
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = container.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Set button attributes given parameters
     */
    fun setButton(order: Int, icon: Int, title: Int, onClickListener: OnClickListener?) {
        // An order outside 0 to 3 throws before any button or map entry changes.
        val button: NccRoundButton = when(order) {
            0 -> { buttonFirst.also { buttons.put(0, it) } }
            1 -> { buttonSecond.also { buttons.put(1, it) } }
            2 -> { buttonThird.also { buttons.put(2, it) } }
            3 -> { buttonFourth.also { buttons.put(3, it) } }
            else -> { throw IllegalArgumentException("Invalid button order number") }
        }
        // Buttons become visible only here. Calling again with the same order overwrites the icon,
        // text and listener.
        button.visibility = View.VISIBLE
        button.setImageSource(icon)
        button.setText(title)
        // A null listener is also wrapped, so the button still receives a click listener object.
        button.setOnClickListener(ClickListenerWrapper(onClickListener))
    }

    /**
     * Set content to button container header
     * @param[newContent] as your custom content, null value removes the custom view and hides its container
     */
    fun setContent(newContent : View?) {
        with(binding.contentContainer) {
            if (newContent == null) {
                removeAllViews()
                visibility = View.GONE
                return
            }
            // A view that is already attached elsewhere is rejected here, before removeAllViews
            // runs, so a rejected call leaves the previous content in place.
            if (newContent.parent != null) throw IllegalArgumentException("content view should not have any parent!")
            removeAllViews()
            addView(newContent)
            visibility = View.VISIBLE
        }
    }

    /**
     * Runs after the superclass constructor and after the buttons initializer declared above, so
     * the image header is already added before the button layout.
     */
    init {
        inflateButtonContainer()
    }
}
