package paramstate

import androidx.lifecycle.Observer
import bindings.GroundsOfDisputeFormBinding
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

/**
 * Follows a screen's published position, chosen by [kind]. Kind 2: the grounds of dispute form
 * scrolls to the question at the published index (its first invalid one); null or a negative
 * index (no invalid question) leaves the form where it is.
 */
class ParamStateHandler(val kind: Int, val target: Any) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        when (kind) {
            2 -> {
                val fragment = target as GroundsOfDisputeFormFragment
                if (value == null || value < 0) {
                    return
                }
                val binding = fragment.binding as GroundsOfDisputeFormBinding? ?: return
                val question = binding.questionsLayout.getChildAt(value) ?: return
                // Posted so the questions just redrawn for the errors are laid out first.
                binding.scrollView.post {
                    binding.scrollView.smoothScrollTo(0, binding.questionsLayout.top + question.top)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
