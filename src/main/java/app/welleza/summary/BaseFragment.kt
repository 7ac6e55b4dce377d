package app.welleza.summary

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.callbacks.LiveDataCallback
import kotlin.jvm.internal.FunctionAdapter

abstract class BaseFragment<T : ViewBinding> : Fragment() {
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
