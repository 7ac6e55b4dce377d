package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.internal.NccRelativeLayout
import carousel.binding.IconBinding
import header.HeaderTitleUpdater

/**
 * Header container showing an image and a title, with support for collapsing.
 */
open class NccTopHeaderContainer : NccRelativeLayout {

    /**
     * Assigned by inflateHeader in every constructor. Methods that use it throw
     * UninitializedPropertyAccessException before then.
     */
    private lateinit var binding: IconBinding

    /**
     * User of this component has opportunity to catch changes in the
     * header title.
     */
    interface TitleUpdateListener{

    }

    /**
     * Header title. This can be filled in the XML or in the programmatic way.
     */
    var title: CharSequence? = null
        set(value) {
            // While attributes are read, no listener is set yet, so the title is only stored. A
            // listener must be a HeaderTitleUpdater, or the cast throws ClassCastException.
            field = value
            val listener = titleUpdateListener
            if (listener != null) {
                val updater = listener as HeaderTitleUpdater
                val titleBarBinding = updater.binding
                titleBarBinding.titleText.text = value
                val header = updater.header
                // A value of 0 means no title color resource is set, so the text keeps its current
                // color.
                if (header.getTitleColor() != 0) {
                    val colorRes = header.getTitleColor()
                    titleBarBinding.titleText.setTextColor(updater.context.getColor(colorRes))
                }
            }
        }

    var titleUpdateListener : TitleUpdateListener? = null

    @DrawableRes private var imageResId: Int = 0

    private var styleAttr: Int = 0

    private var collapseListener: CollapseListener? = null

    @ColorRes
    private var titleColor: Int = 0

    /**
     * Whether the header title is centered.
     */
    var centerTitle = false

    /** Whether the header container is collapsing or not */
    var collapsing = false

    /** Check if header container is in collapsed state */
    private var collapsed = false

    /** Whether the header is collapsed, as the last collapse progress left it. */
    val isCollapsed: Boolean get() = collapsed

    /**
     * Whether the image alpha follows the collapse progress. Otherwise the image alpha is preserved
     * no matter what the collapse state is
     */
    var fadeImageOnCollapse: Boolean = true

    /** Whether it should force header container as collapsed when assigning 'Collapsed' state*/
    var alwaysCollapsed: Boolean = false

    /**
     * Whether the header image is tinted with the background image tint color.
     */
    var autoDimBackground: Boolean = true

    /**
     * Preferred height; falls back to the default header height when not set.
     */
    var preferredHeight = 0
        get() {
            // A value of 0 means unset. Assigning 0 brings back the default dimension.
            if (field != 0) return field
            return resources.getDimensionPixelSize(R.dimen.ncc_top_header_container_default_height)
        }

    /**
     * A constructor for creating this container in code, with a centered title.
     *
     * @[ctx] as the parent context needed to create this view instance
     */
    constructor(ctx : Context) : super(ctx) {
        // Attributes are not read here, so centerTitle is set to the same default the attribute
        // uses.
        centerTitle = true
        preferredHeight = 0
        inflateHeader()
    }

    /**
     * A constructor which sets top header values from xml declarations
     *
     * @[ctx] as the parent context needed to create this view instance
     * @[attrs] set of all layout attributes which has actual binder for the value
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        // Attributes are read before inflation, so inflateHeader applies imageResId through
        // setImageSource.
        readAttributes(attrs)
        inflateHeader()
    }

    /**
     * A constructor which sets top header values from xml declarations
     *
     * @[ctx] as the parent context needed to create this view instance
     * @[attrs] set of all layout attributes which has actual binder for the value
     * @[defStyleAttr] style used if not set in the xml layout file
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(ctx, attrs, defStyleAttr) {
        styleAttr = defStyleAttr
        readAttributes(attrs)
        inflateHeader()
    }

    /**
     * Returns the header title color resource.
     */
    fun getTitleColor(): Int {
        return titleColor
    }

    /**
     * Expects a color resource ID, because the title setter passes it to getColor.
     */
    fun setTitleColor(color: Int) {
        titleColor = color
    }

    private fun inflateHeader() {
        val inflater = LayoutInflater.from(context)
        val container: View = inflater.inflate(R.layout.ncc_top_header_container, this, false)
        addView(container)
        val imageView = ViewBindings.findChildViewById<ImageView>(container, R.id.header_image)
        if (imageView == null) {
            val resourceName = container.resources.getResourceName(R.id.header_image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        binding = IconBinding(
                container as RelativeLayout,
                imageView
        )
        setImageSource(imageResId)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        with(context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.NccTopHeaderContainer, styleAttr, 0)) {

            title = getString(R.styleable.NccTopHeaderContainer_headerTitle)
            imageResId = getResourceId(R.styleable.NccTopHeaderContainer_headerImage, 0)
            collapsing = getBoolean(R.styleable.NccTopHeaderContainer_collapsing, false)
            centerTitle = getBoolean(R.styleable.NccTopHeaderContainer_centerTitle, true)
            preferredHeight = getDimensionPixelSize(
                R.styleable.NccTopHeaderContainer_preferredHeight,
                resources.getDimensionPixelSize(R.dimen.ncc_top_header_container_default_height)
            )
            fadeImageOnCollapse =  getBoolean(R.styleable.NccTopHeaderContainer_fadeImageOnCollapse, true)
            alwaysCollapsed = getBoolean(R.styleable.NccTopHeaderContainer_alwaysCollapsed, false)
            autoDimBackground = getBoolean(R.styleable.NccTopHeaderContainer_autoDimBackground, true)
            // The TypedArray must not be used after recycle.
            recycle()
        }
    }

    /**
     * Fades the image according to the collapse progress and reports collapse state changes.
     */
    open fun applyCollapseProgress(progress: Float){
        if (fadeImageOnCollapse) {
            // The alpha dips to its lowest value at the midpoint. For example, progress 0 gives
            // 1.0, 0.3 gives 0.7, 0.5 gives 0.5, 0.8 gives 0.8 and 1 gives 1.0.
            binding.imageView.alpha = if (progress >= 0.5f ) progress else 1.0f - progress
        }
        val oldCollapsed = collapsed
        // Only an exact 0 or 1 changes the collapsed state and the image tag. Values in between
        // keep the previous state.
        if (progress.compareTo(0f) == 0) {
            binding.imageView.tag = "TopHeaderOpen"
            collapsed = false
        }
        else if (progress.compareTo(1f) == 0) {
            binding.imageView.tag = "TopHeaderCollapsed"
            collapsed = true
        }
        // The listener is notified only when the collapsed state changes, not on every progress
        // step.
        collapseListener?.let {
            if (oldCollapsed != collapsed)
                it.onCollapsedChanged(collapsed)
        }
    }

    /**
     * Sets the collapse listener
     * @param[listener] - listener for collapse state changes
     */
    fun setCollapseListener(listener: CollapseListener) {
        // Only one listener is kept; a new one replaces the previous one.
        collapseListener = listener
    }

    /**
     * Listener for collapse state changes.
     */
    fun interface CollapseListener {
        /**
         * Handles state updates.
         * @param[collapsed] - depending of the state of the container
         */
        fun onCollapsedChanged(collapsed: Boolean)
    }

    /**
     * @param[resId] as the new image resource ID
     */
    fun setImageSource(@DrawableRes resId: Int) {
        imageResId = resId
        binding.imageView.setImageResource(resId)
        // The tint is reapplied on every call, so a change to autoDimBackground takes effect with
        // the next image.
        if (autoDimBackground) {
            binding.imageView.setColorFilter(context.getColor(R.color.nccx_background_image_tint))
        } else {
            binding.imageView.clearColorFilter()
        }
    }
}
