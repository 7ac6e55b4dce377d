package resultscreen

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment.list.ActivityResultHandler
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.launch

/**
 * Launches the screen handed in as [EXTRA_INTENT] once, and waits for its result: an OK result
 * is passed on as the fragment result [RESULT_KEY] ("result_code") and closes this screen; any
 * other result shows the default error text.
 */
class ResultFragment : Fragment() {

    val viewModelLazy: Lazy<ResultViewModel> = viewModels()

    /** Registered at construction; ActivityResultHandler hands the result to the view model. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(REQUEST_CODE, this))

    private var messageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            messageView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            arguments?.let { BundleCompat.getParcelable(it, EXTRA_INTENT, Intent::class.java) }
                ?.let { resultLauncher.launch(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelLazy.value.outcome.collect { outcome ->
                    when {
                        outcome == null -> Unit
                        outcome.isOk -> {
                            setFragmentResult(RESULT_KEY, bundleOf("result_code" to outcome.resultCode))
                            parentFragmentManager.popBackStack()
                        }
                        else -> messageView?.setText(R.string.error_default)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        messageView = null
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_INTENT = "EXTRA_INTENT"
        const val RESULT_KEY = "result_fragment_result"

        /** Any request code other than ActivityResultHandler's 0 to 2 lands on this screen. */
        const val REQUEST_CODE = 3

        fun create(intent: Intent): ResultFragment =
            ResultFragment().apply { arguments = bundleOf(EXTRA_INTENT to intent) }
    }
}
