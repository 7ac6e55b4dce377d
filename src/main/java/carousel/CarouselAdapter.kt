/*
 * Turns an ItemAdapter into a horizontal carousel of cards for RecyclerView. View types are
 * encoded as ints in getItemViewType and decoded back in onCreateViewHolder: built-in types get a
 * CarouselCard inflated here, and custom types get a card from the ItemAdapter. The first
 * onCreateViewHolder call measures the parent once and fixes cardWidthCalculator. onBindViewHolder
 * depends on that call having happened first, which RecyclerView ensures by creating a holder
 * before binding it. How many cards fit on a page depends on orientation and on the expanded flag.
 */
package carousel

import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseCardView
import app.ui2.ItemAdapter
import app.ui2.ViewType
import carousel.binding.BannerBinding
import com.cydalia.ncc.R as NccResources
import kotlin.math.roundToInt

/**
 * forcedHeight is passed to every card as its minimum height. expanded selects fewer, wider cards
 * and rules out the small default card.
 */
class CarouselAdapter(
    private val adapter: ItemAdapter,
    private val forcedHeight: Int,
    private val expanded: Boolean
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {
    class CarouselViewHolder(val card: BaseCardView) : RecyclerView.ViewHolder(card)

    /**
     * The item count comes straight from the ItemAdapter's getType().
     */
    override fun getItemCount(): Int = adapter.getType()

    override fun getItemViewType(position: Int): Int {
        // Expanded carousels never use the small default card.
        require(ViewType.EmptyViewType != ViewType.DefaultViewType || !expanded)
        /**
         * Codes are Loading 0, Empty 1, Default 2, and custom 3 plus its own viewType. For
         * example, custom viewType 4 becomes 7, and onCreateViewHolder decodes 7 back to
         * CustomViewType(4).
         */
        return when (ViewType.EmptyViewType) {
            ViewType.DefaultViewType -> 2
            ViewType.LoadingViewType -> 0
            ViewType.EmptyViewType -> 1
            else -> 3 + (ViewType.EmptyViewType as ViewType.CustomViewType).viewType
        }
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Width is recomputed on every bind from the values captured at first creation. Height
        // wraps the content, with the card's forcedHeight as a floor.
        val cardWidth = cardWidthCalculator()
        val layoutParams = RecyclerView.LayoutParams(cardWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        with(holder.card) {
            this.layoutParams = layoutParams
            adapter.bindAt(this, position)
            // The click listener is cleared when the close button is hidden, so a recycled card
            // does not keep a listener from an earlier binding.
            closeButton?.run {
                if (visibility == View.VISIBLE) setOnClickListener({ _ -> adapter.bind(this@with) })
                else setOnClickListener(null)
            }
        }
    }

    /**
     * -1 means the parent has not been measured yet. After the first creation it holds the
     * parent's measured width for good.
     */
    private var cachedWidth: Int = -1
    private lateinit var cardWidthCalculator: () -> Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val type = when (viewType) {
            0 -> ViewType.LoadingViewType
            1 -> ViewType.EmptyViewType
            2 -> ViewType.DefaultViewType
            else -> ViewType.CustomViewType(viewType - 3)
        }
        if (cachedWidth==-1) {
            cachedWidth = parent.measuredWidth
            val resources = parent.resources
            val isLandscape = Configuration.ORIENTATION_LANDSCAPE ==
                resources.configuration.orientation
            // Landscape fits 4 cards per page, or 2 when expanded. Portrait fits 2, or 1 when
            // expanded.
            val cardsPerPage = if (isLandscape) {
                if (expanded) 2 else 4
            } else {
                if (expanded) 1 else 2
            }
            // getDimensionPixelOffset truncates to whole pixels, while getDimensionPixelSize below
            // rounds.
            val padding = parent.resources.getDimensionPixelOffset(NccResources.dimen.ncc_margin_small)
            val layoutMargin = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            var marginRight = resources.getDimension(NccResources.dimen.ncc_margin_medium)
            // The gap between cards is medium plus small margin, rounded. For example, 16.0 + 8.0
            // gives 24.
            val gap = (marginRight + resources.getDimension(NccResources.dimen.ncc_margin_small)).roundToInt()
            cardWidthCalculator =  {CardWidthCalculator(cachedWidth, layoutMargin,
                gap, padding, cardsPerPage).calculate()}
        }

        val card = when (type) {
            is ViewType.CustomViewType -> {
                // Custom types reuse whatever card the ItemAdapter supplies; the requested custom
                // viewType is not passed to it.
                adapter.getItem()
            }
            else -> CarouselCard(parent.context).apply {
                cardElevation = 0f
                // viewType must be set before binding is used, because CarouselCard's accessors
                // and setLoading branch on it.
                this.viewType = type
                LayoutInflater.from(context).inflate(
                    NccResources.layout.ncc_carousel_card, this, false
                ).let {
                    addView(it)
                    binding = BannerBinding.bind(it)
                }
                when (type) {
                    ViewType.DefaultViewType -> {
                        // The small layout's constraints are copied onto the inflated banner root,
                        // so the default card keeps the same views with a compact arrangement.
                        ConstraintSet().run {
                            clone(LayoutInflater.from(context)
                                .inflate(NccResources.layout.ncc_carousel_card_small, null)
                                    as ConstraintLayout
                            )
                            applyTo(binding.root)
                        }
                        binding.primaryLabel.run {
                            gravity = Gravity.CENTER_HORIZONTAL
                            setTextColor(context.getColor(NccResources.color.ncc_carousel_small_title))
                        }
                    }
                    else -> {
                        // setLoading is queued on the root's message queue, so it runs after this
                        // creation returns. viewType is already set by then.
                        binding.root.post { setLoading() }
                        binding.imageView.visibility =
                            if (type == ViewType.LoadingViewType) View.GONE else View.VISIBLE
                    }
                }
            }
        }
        // Applied to both built-in and custom cards, so every card has the same minimum height.
        card.forcedHeight = forcedHeight
        return CarouselViewHolder(card)
    }
}
