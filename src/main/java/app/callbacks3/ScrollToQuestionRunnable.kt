/*
 * Scrolls the dispute form to the question view at a given index, reading view positions that
 * exist only after layout. An index past the last child throws IndexOutOfBoundsException.
 */
package app.callbacks3

import android.view.ViewGroup
import androidx.core.view.children
import bindings.GroundsOfDisputeFormBinding
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

class ScrollToQuestionRunnable(val fragment: GroundsOfDisputeFormFragment, private val index: Int): Runnable {
    override fun run() {
        (fragment.binding as GroundsOfDisputeFormBinding).also { binding ->
            val root = binding.questionsLayout.y
            val formLayout = binding.questionsLayout as ViewGroup

            val child = formLayout.children.elementAt(index)

            // The child's y is relative to questionsLayout, so the layout's own y is added. For
            // example, 120 plus 340 scrolls to 460, with any fraction dropped by toInt.
            val relativeLocation = root + child.y

            binding.scrollView.smoothScrollTo(0, relativeLocation.toInt())
        }
    }
}
