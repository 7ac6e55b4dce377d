package app.ui2

import com.cydalia.ncc.NccCarousel

/** Shows the card at [position] of [carousel] and selects its indicator. */
class CarouselScrollAction(private val carousel: NccCarousel, private val position: Int) : () -> Unit {
    override fun invoke() {
        carousel.binding.carouselContainer.scrollToPosition(position)
        carousel.mediator.selectedIndex = position
        carousel.mediator.updateIndicators()
    }
}
