package carousel

import app.ui2.BaseCardView
import app.ui2.ItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collapsed carousel (not full-width cards) gives each card its view type. */
@RunWith(RobolectricTestRunner::class)
class CarouselAdapterTest {

    @Test
    fun collapsedCarouselGivesTheCardsViewType() {
        val items = object : ItemAdapter {
            override fun getItem(): BaseCardView = error("no custom card")
            override fun getType(): Int = 2
            override fun bind(baseCardView: BaseCardView) {}
            override fun bindAt(baseCardView: BaseCardView, position: Int) {}
        }
        // 1 is the code of the card that onCreateViewHolder builds for the item adapter's type.
        assertEquals(1, CarouselAdapter(items, 0, false).getItemViewType(0))
    }
}
