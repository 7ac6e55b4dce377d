/*
 * Flattens a product widget's card so it sits flush with its parent: no shadow, square corners, a
 * transparent background and no margins. A view without the card is left as it is.
 */
package homescreen

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import nb.features.home.R

internal object ProductWidgetStyles {
    fun styleProductWidgetCard(view: View) {
        val cardView = view.findViewById<CardView>(R.id.product_widget_card)
        if (cardView != null) {
            // Remove elevation, corner radius, and background
            cardView.cardElevation = 0f
            cardView.radius = 0f
            cardView.setCardBackgroundColor(cardView.context.getColor(android.R.color.transparent))

            // Remove any margins from the card
            val layoutParams = cardView.layoutParams as ViewGroup.MarginLayoutParams
            // The cast throws ClassCastException unless the parent gives margin layout params.
            // Assigning them back applies the new margins.
            layoutParams.setMargins(0, 0, 0, 0)
            cardView.layoutParams = layoutParams
        }
    }
}
