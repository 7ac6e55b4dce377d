/*
 * Drives the insights carousel: bind(item) copies the panel's actionable insights into a local
 * list, rebuilds the cards and scrolls, while bindAt fills one card from that list. bind(card)
 * finds the insight behind a card by its tag, reports its dismiss action to actionListener and
 * calls removeItem. removeItem keeps the list, the mediator's indicators and the container
 * adapter's notifications in step. The list is shared state, so it should change only through
 * bind(item) and removeItem. createView must run first, since every method casts itemView to
 * NccCarousel.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.common.features.FeatureFlags
import app.dispatch7.createCategoryIcon
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.InsightsPanelState
import app.insights2.ActionableInsight
import app.insights2.InsightAction
import app.insights2.InsightActionKind
import app.ui2.BaseCardView
import app.ui2.CarouselScrollAction
import app.ui2.DialogClickListener
import app.ui2.ItemAdapter
import carousel.IndicatorChange
import com.cydalia.ncc.NccCarousel
import presenter.resolveDefault
import insights2.InsightsActionHandler
import insights2.TransactionSelectionListener
import faq.model.common.uitoolkit.R

internal class InsightsCarouselAdapter : CreatingViewHolder<ActionableInsightsPanelViewData>(), ItemAdapter {
    var actionListener: TransactionSelectionListener? = null
    lateinit var dismissListener: InsightsActionHandler
    private var contentType: InsightsPanelState? = null
    private val featureFlags: FeatureFlags = resolveDefault(FeatureFlags::class.java)
    private val items = mutableListOf<ActionableInsight>()

    /**
     * The card count is capped at five, so seven insights give a type of 5.
     */
    override fun getType(): Int = items.size.coerceAtMost(5)

    override fun bind(card: BaseCardView) {
        val insight = items.firstOrNull { it.id == card.tagText }
        // Only a dismiss or acknowledge action counts; an unknown tag or an insight without one
        // returns without reporting or removing anything.
        val insightAction = insight?.insightActions?.firstOrNull { it.data.kind in DISMISS_ACTIONS }
        if (insight == null || insightAction == null) return

        val action = insightAction.data.kind
        actionListener?.invoke(InsightAction(action.getName(), insight.id, action))

        removeItem(insight)
    }

    override fun getItem(): BaseCardView {
        // Calling this always throws IllegalStateException.
        error("This method must be overridden when custom view is wanted for carousel")
    }

    override fun bindAt(card: BaseCardView, position: Int) {
        val insight = items[position]

        card.primaryLabel.text = insight.title
        card.bodyLabel?.text = insight.description
        card.setTag(insight.id)

        // Supported types get a primary action, falling back to a dismiss action, plus a visible
        // close button; unsupported types get only an OK button.
        if (insight.type.isSupported(featureFlags)) {
            val action = insight.insightActions.firstOrNull { it.data.kind in PRIMARY_ACTIONS }
                ?: insight.insightActions.firstOrNull { it.data.kind in DISMISS_ACTIONS }
            card.closeButton?.visibility = View.VISIBLE
            // Cleared first so a recycled card does not keep the previous insight's label when
            // this insight has no action.
            card.ctaButton?.text = null
            if (action != null) {
                card.ctaButton?.text = action.label
                val actionKind = action.data.kind
                card.ctaButton?.setOnClickListener(InsightActionClickListener(this, actionKind, insight))
            }
        } else {
            card.closeButton?.visibility = View.GONE
            card.ctaButton?.apply {
                text = card.context.getString(R.string.G_Ok)
                setOnClickListener(DialogClickListener(1, this@InsightsCarouselAdapter, insight))
            }
        }

        card.image?.also { imageView ->
            if (insight.icon != 0) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(createCategoryIcon(imageView.context, insight.color, insight.icon))
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    override fun bind(item: ActionableInsightsPanelViewData) {
        val cardView = itemView as NccCarousel
        // Skips the rebuild when the same insights arrive in the same panel state; the order of
        // the insights is not compared.
        if (items.size == item.viewData.size && item.viewData.containsAll(items) && contentType == item.panelState) return

        contentType = item.panelState
        items.clear()
        // Only the content state fills the list; any other state leaves it empty and hides the
        // carousel.
        if (item.panelState == InsightsPanelState.INSIGHTS_PANEL_CONTENT) {
            items.addAll(item.viewData.filterIsInstance<ActionableInsight>())
            setCarouselVisible(true)
            cardView.showAll.text = cardView.context.getText(R.string.PFM_HH_Show_All)
        } else {
            setCarouselVisible(false)
        }

        // Re-attach the adapter so the cards get rebuilt
        val adapter = cardView.adapter
        if (adapter != null) {
            // Nulling the adapter first makes the container drop its cards before the same adapter
            // is set again.
            cardView.binding.carouselContainer.adapter = null
            cardView.setAdapter(adapter)
        }

        // Scroll now if the carousel is ready, otherwise keep the action for later
        val scrollAction = CarouselScrollAction(cardView, item.initialPosition)
        if (cardView.isReady) {
            scrollAction.invoke()
        } else {
            // The stored action keeps initialPosition until the carousel is ready.
            cardView.pendingScrollAction = scrollAction
        }
    }

    override fun createView(context: Context): View =
        NccCarousel(context, null).apply {
            // Hidden until bind delivers content.
            visibility = View.GONE
            setAdapter(this@InsightsCarouselAdapter)
        }

    fun removeItem(item: ActionableInsight) {
        val index = items.indexOf(item)
        // Removing an insight that is not in the list throws IllegalArgumentException.
        require(index != -1)

        items -= item

        val cardView = itemView as NccCarousel

        cardView.adapter?.also { adapter ->
            val oldType = adapter.getType()
            val indicatorChange: IndicatorChange = with(cardView.mediator) {
                val lastIndicatorIndex = lastIndex
                var change = IndicatorChange(
                    itemRemoved = oldType != lastIndicatorIndex,
                    hideCarousel = oldType == lastIndicatorIndex && index == lastIndicatorIndex - 1
                )

                // Move the selection back when the selected indicator goes away
                if (max == 1 && selectedIndex > 0 && selectedIndex == lastIndicatorIndex - 1 && lastIndicatorIndex != oldType) {
                    selectedIndex--
                    updateIndicators()
                    // Both selection branches record the new selection so that
                    // currentCardChangedListener can be told below.
                    change = IndicatorChange(lastIndicatorChangeIndex = selectedIndex, itemRemoved = change.itemRemoved, hideCarousel = change.hideCarousel)
                } else if (max == 2 && selectedIndex > 0 && index == selectedIndex) {
                    selectedIndex--
                    updateIndicators()
                    change = IndicatorChange(lastIndicatorChangeIndex = selectedIndex, itemRemoved = change.itemRemoved, hideCarousel = change.hideCarousel)
                }
                // The indicator count shrinks only when the capped count actually changed.
                if (lastIndex != oldType) {
                    lastIndex--
                    updateIndicators()
                }

                change
            }

            // When hideCarousel is set, the card at index is refreshed instead of removed.
            if (indicatorChange.hideCarousel) {
                cardView.binding.carouselContainer.adapter?.notifyItemChanged(index)
            } else {
                cardView.binding.carouselContainer.adapter?.notifyItemRemoved(index)
                if (!indicatorChange.itemRemoved) {
                    cardView.binding.carouselContainer.adapter?.notifyItemInserted(oldType - 1)
                }
                // Only the two selection branches above set this index explicitly.
                if (indicatorChange.lastIndicatorChangeIndex != -1) {
                    cardView.currentCardChangedListener?.invoke(indicatorChange.lastIndicatorChangeIndex)
                }
            }

            // When a single card remains, position 0 is redrawn.
            if (oldType == 1) {
                cardView.binding.carouselContainer.adapter?.notifyItemChanged(0)
            }
        }

        // When one card is left, the visibility is applied again so that Show All is hidden.
        if (getType() == 1) {
            setCarouselVisible(true)
        }
    }

    private fun setCarouselVisible(visible: Boolean) {
        val cardView = itemView as NccCarousel
        cardView.visibility = if (visible) View.VISIBLE else View.GONE
        // Show All appears only when there are at least two cards.
        cardView.showAll.visibility = if (visible && getType() > 1) View.VISIBLE else View.GONE

        cardView.mediator.apply {
            indicatorsVisible = visible
            updateIndicators()
        }
    }

    private companion object {
        /**
         * These serve both as the fallback button action and as the actions bind(card) reports.
         */
        val DISMISS_ACTIONS = listOf(InsightActionKind.DISMISS, InsightActionKind.ACKNOWLEDGE)

        /**
         * Only membership is checked: the first matching action in the insight's own list wins,
         * whatever the order here.
         */
        val PRIMARY_ACTIONS = listOf(
            InsightActionKind.CREATE_BUDGET,
            InsightActionKind.VIEW_BUDGET,
            InsightActionKind.VIEW_TRANSACTIONS,
            InsightActionKind.VIEW_TRANSACTION,
            InsightActionKind.CATEGORIZE_TRANSACTIONS,
            InsightActionKind.REFRESH_CREDENTIAL,
            InsightActionKind.VIEW_LEFT_TO_SPEND
        )
    }
}
