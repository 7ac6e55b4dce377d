/*
 * Reveals the card PIN only while the button is pressed. On ACTION_DOWN it performs a click, asks
 * the view to show the presenter's pin if one has loaded, and records an analytics interaction. On
 * ACTION_UP or ACTION_CANCEL it masks the digits again.
 */
package app.cards3

import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.cards2.CardDetailsPresenter

class PinTouchListener(val fragment: CardViewPinFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.performClick()
                val presenter = fragment.presenter as CardDetailsPresenter

                // pin is null right after startPinFlow resets it, so a press before the PIN
                // arrives only tracks analytics.
                presenter.pin?.let {
                    presenter.view().announcePin(it)
                }
                Analytics.trackInteraction(
                    "view-card-pin",
                    ComponentType.BUTTON,
                    null,
                )
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> (fragment.presenter as CardDetailsPresenter).view().showMaskedPin()
        }
        // Returning false leaves the touch unconsumed, so the button's own touch handling still
        // runs.
        return false
    }
}
