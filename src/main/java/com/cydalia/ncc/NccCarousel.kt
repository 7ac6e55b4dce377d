package com.cydalia.ncc

import com.cydalia.ncc.R as NccResources
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carousel.binding.CarouselBinding
import bundles.BundleBuilder
import androidx.core.os.BundleCompat
import carousel.CarouselAdapter
import carousel.CarouselIndicators
import carousel.CenterSnapHelper
import com.cydalia.ncc.internal.carousel.PreCalcLayoutManager
import app.ui2.CarouselScrollAction
import app.ui2.CarouselScrollListener
import app.ui2.ItemAdapter
import androidx.viewbinding.ViewBindings
/**
 * `NccCarousel` is a horizontally scrolling list. It supports two modes:
 *  * full width card mode for showing the card in full width
 *  * normal width card mode for viewing number of cards
 *
 * Cards are shown inside its parent by using [ItemAdapter].
 *
 * ## Examples
 *
 * To show NCC Carousel in your design:
 *
 * 1. Put NCC Carousel into your layout xml, optionally with the attributes
 *    `app:fullWidthCardMode` and `app:showIndicators`
 *
 * 1. Set adapter to carousel
 *
 *            nccCarousel.setAdapter(itemAdapter)
 *
 * @see ItemAdapter
 */
class NccCarousel : ConstraintLayout {
    /**
     * Layout built from ncc_carousel_layout; assigned once in the constructor after every required
     * child view has been found.
     */
    val binding: CarouselBinding
    val mediator: CarouselIndicators
    var currentCardChangedListener: ((Int) -> Unit)? = null
    internal var adapter: ItemAdapter? = null
    private val snapHelper = CenterSnapHelper()
    /**
     * Becomes true only after the first layout pass has installed the real adapter and the
     * LinearLayoutManager, and is never reset to false.
     */
    private var ready: Boolean = false
    /**
     * Held until the carousel is ready, then invoked once and cleared. Being a single field, it
     * keeps at most one action.
     */
    private var pendingAction: CarouselScrollAction? = null

    /** Whether the first layout pass has set up the real adapter, so a scroll can run now. */
    val isReady: Boolean
        get() = ready

    /** The scroll to run once the carousel is ready (see [isReady]); the last one set wins. */
    var pendingScrollAction: CarouselScrollAction?
        get() = pendingAction
        set(value) {
            pendingAction = value
        }

    /**
     * Controls whether cards should be full width or normal width:
     *  * `true`: card full width
     *  * `false`: cards normal width
     */
    private var fullWidthCardMode = true
        get() = field

    /**
     * Shows or hides indicators.
     */
    private var showIndicators: Boolean = true
        get() = field

    /**
     * `View` which is used to trigger "show all" -action
     */
    val showAll: NccButton get() = binding.showAll

    /**
     * Constructor
     *
     * @param context from where the component is called
     * @param attrs from XML file
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Load attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            NccResources.styleable.NccCarousel, 0, 0
        )
        // Both attributes default to true when absent. The finally block recycles the TypedArray
        // even if reading throws.
        try {
            fullWidthCardMode = typedArray.getBoolean(NccResources.styleable.NccCarousel_fullWidthCardMode, true)
            showIndicators = typedArray.getBoolean(NccResources.styleable.NccCarousel_showIndicators, true)
        } finally {
            typedArray.recycle()
        }

        // Generate and access views
        LayoutInflater
            .from(context)
            .inflate(NccResources.layout.ncc_carousel_layout, this)

        // Each lookup throws with the resource name when the inflated layout lacks the ID, so a
        // broken layout fails here at construction.
        val carouselContainer: RecyclerView =
            ViewBindings.findChildViewById(this, NccResources.id.carousel_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.carousel_container)
                )
        val indicator1: View =
            ViewBindings.findChildViewById(this, NccResources.id.indicator1)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.indicator1)
                )
        val indicator2: View =
            ViewBindings.findChildViewById(this, NccResources.id.indicator2)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.indicator2)
                )
        val indicator3: View =
            ViewBindings.findChildViewById(this, NccResources.id.indicator3)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.indicator3)
                )
        val indicator4: View =
            ViewBindings.findChildViewById(this, NccResources.id.indicator4)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.indicator4)
                )
        val indicator5: View =
            ViewBindings.findChildViewById(this, NccResources.id.indicator5)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.indicator5)
                )
        val showAllButton: NccButton =
            ViewBindings.findChildViewById(this, NccResources.id.show_all)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(NccResources.id.show_all)
                )

        binding = CarouselBinding(
            this,
            carouselContainer,
            indicator1,
            indicator2,
            indicator3,
            indicator4,
            indicator5,
            showAllButton
        )

        // Indicator limit, read once at construction: landscape gives 4 normal or 2 full width,
        // portrait gives 2 normal or 1 full width.
        val maxIndicators = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullWidthCardMode) 4 else 2
        } else {
            if (!fullWidthCardMode) 2 else 1
        }

        mediator = CarouselIndicators(binding, maxIndicators).also { mediator ->
            mediator.indicatorsVisible = showIndicators
            mediator.updateIndicators()
        }

        binding.carouselContainer.addOnScrollListener(CarouselScrollListener(this))

    }

    /**
     * Only a Bundle built by onSaveInstanceState is unpacked. A missing mediator bundle restores
     * index 0, and a missing flag restores showAll as GONE.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            val mediatorState = state.getBundle(KEY_MEDIATOR)

            // The first layout after setAdapter scrolls to mediator.selectedIndex, so a restored
            // index takes effect if it is set before that layout.
            mediator.selectedIndex = mediatorState?.getInt(KEY_CURRENT_POS) ?: 0
            binding.showAll.setVisibility(
                if (state.getBoolean(KEY_SHOW_ALL_VISIBILITY, false)) VISIBLE else GONE
            )
            super.onRestoreInstanceState(BundleCompat.getParcelable(state, KEY_SUPER, Parcelable::class.java))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Only VISIBLE is saved as true, so INVISIBLE and GONE both restore as GONE.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return BundleBuilder.bundleOf(
            KEY_MEDIATOR to BundleBuilder.bundleOf(KEY_CURRENT_POS to mediator.selectedIndex),
            KEY_SHOW_ALL_VISIBILITY to (binding.showAll.visibility == VISIBLE),
            KEY_SUPER to super.onSaveInstanceState()
        )
    }

    /**
     * Set [ItemAdapter] to modify content of `NccCarousel`.
     *
     * @param carouselAdapter adapter for `NccCarousel`
     */
    fun setAdapter(carouselAdapter: ItemAdapter) {
        // The adapter is kept even when type is 0. In that case this call installs no layout
        // manager or adapter.
        adapter = carouselAdapter
        // Validate that adapter has content
        if (carouselAdapter.type == 0) {
            return
        }

        binding.carouselContainer.apply {
            // First pass: a pre-calculating layout manager and an adapter with height 0, used only
            // to measure the cards.
            setLayoutManager(PreCalcLayoutManager(RecyclerView.HORIZONTAL))

            // Use basic plain adapter just to pre-calculate and layout cards inside carousel.
            setAdapter(CarouselAdapter(carouselAdapter, 0, fullWidthCardMode))
            // Runs on the first layout change only, turning the measured pass into the real
            // scrolling setup.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before swapping the adapter, so the layout triggered by the swap
                    // does not run this setup again.
                    v.removeOnLayoutChangeListener(this)
                    // Height measured in the pre-calculation pass, handed to the real adapter.
                    val currentHeight = height

                    // Create real adapter to handle interactions for cards
                    setAdapter(
                        CarouselAdapter(
                            carouselAdapter,
                            currentHeight,
                            fullWidthCardMode
                        )
                    )
                    // Guard keeps a single spacing decoration when setAdapter is called again on
                    // the same carousel.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            SpacingItemDecoration(
                                resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_small),
                                carouselAdapter
                            )
                        )
                    }

                    // Now we can have items in real use, so change layout manager to support
                    // horizontal scrolling
                    setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

                    // Create needed number of indicator dots
                    mediator.lastIndex = requireNotNull(adapter).itemCount
                    // The indicator dot count equals the adapter's item count.
                    mediator.updateIndicators()

                    // Move to correct card using indicators
                    binding.carouselContainer.scrollToPosition(mediator.selectedIndex)
                    // Set only after the layout manager swap and the scroll to the selected index,
                    // so a pending action starts from the restored position.
                    ready = true
                    pendingAction?.invoke()
                    pendingAction = null
                    // Deferred to the next message loop. requestLayout forces another pass, and
                    // the snap helper is attached once, after that pass.
                    post {
                        // Init snap feature after view is fully initialized
                        requestLayout()
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                snapHelper.attachToRecyclerView(this@apply)
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Space decoration between cards
     */
    internal class SpacingItemDecoration(
        private val spacing: Int,
        private val adapter: ItemAdapter
    ) : RecyclerView.ItemDecoration() {
        /**
         * Retrieve any offsets for the given item. Each field of `outRect` specifies
         * the number of pixels that the item view should be inset by, similar to the CSS
         * margin property.
         *
         * @param outRect      offset rectangle filled with the offset values (initially all set to 0)
         * @param view         item view to decorate.
         * @param parent       `RecyclerView` this item is attached to.
         * @param state        current state of `RecyclerView`.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // When the view's adapter position can't be found, itemPosition is NO_POSITION and the
            // item gets full spacing.
            val itemPosition = parent.getChildAdapterPosition(view)
            val type = adapter.type
            outRect.left = 0
            // Left is always 0. Right is spacing, except for the first item when type is 1. For
            // example, with spacing 8 and type 1, item 0 gets 0 and the rest get 8.
            outRect.right = if (itemPosition == 0 && type == 1) 0 else spacing
        }

    }

    /**
     * Keys of the saved state Bundle. Renaming one stops state saved under the old key from
     * restoring.
     */
    companion object {
        private const val KEY_MEDIATOR = "key_mediator"
        private const val KEY_CURRENT_POS = "key_current_pos"
        private const val KEY_SHOW_ALL_VISIBILITY = "key_show_all_visibility"
        private const val KEY_SUPER = "key_super"
    }
}
