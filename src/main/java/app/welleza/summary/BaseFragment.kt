package app.welleza.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.callbacks.LiveDataCallback
import app.common.features.FeatureFlags
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment() {
    /** The screen's views, built by [createBinding] in onCreateView and dropped in onDestroyView. */
    var binding: ViewBinding? = null

    /** The feature flags that decide whether the screen handles window insets itself. */
    val insetsHost: FeatureFlags by inject()

    /** Inflates the screen's layout and looks up its views. */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    /** Wires the click listeners once the view exists. */
    open fun bindListeners() {
    }

    /** Starts observing the view model, tied to the view's lifecycle. */
    open fun observeViewModel() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = createBinding(inflater, container)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeViewModel()
        getState()?.observe(viewLifecycleOwner, Observer { state -> state?.let { onStateChanged(it) } })
    }

    /**
     * What the toolbar's navigation button of the flow shows while this step is on screen: no
     * button, a back arrow or a close cross. Null leaves the toolbar as it is.
     */
    enum class UiState { NONE, BACK, CLOSE }

    open fun getState(): LiveData<UiState>? = null

    /** Applies [state] to the hosting activity's action bar. */
    open fun onStateChanged(state: UiState) {
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return
        when (state) {
            UiState.NONE -> actionBar.setDisplayHomeAsUpEnabled(false)
            UiState.BACK -> {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(null)
            }
            UiState.CLOSE -> {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(faq.model.common.uitoolkit.R.drawable.close)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Observer wrapper that compares equal to any observer wrapping the same function
    class FunctionObserver(val function: LiveDataCallback) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Only observers that are also FunctionAdapter can match, so a plain Observer never equals
         * a wrapper. hashCode follows the same function to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()
    }

    abstract val screenName: String?
}
