package app.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cydalia.ncc.NccStatus
import kotlinx.coroutines.launch

/**
 * Shows the status message it is handed (arguments [StatusViewModel.ARG_TITLE] and
 * [StatusViewModel.ARG_TEXT]) as an inline status; nothing while there is none.
 * UiActionInvoker kind 11 refreshes it (clear, then reload).
 */
class StatusFragment : Fragment() {

    private val viewModel: StatusViewModel by viewModels()

    fun viewModel(): StatusViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val frame = view as FrameLayout
        if (viewModel.status.value == null) {
            viewModel.reload()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.status.collect { status ->
                    frame.removeAllViews()
                    frame.visibility = if (status == null) View.GONE else View.VISIBLE
                    if (status != null) {
                        frame.addView(NccStatus(requireContext(), 0, 0, status.text, status.title))
                    }
                }
            }
        }
    }

}
