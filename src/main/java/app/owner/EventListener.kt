package app.owner

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * A fragment result listener whose callers take the result bundle first and the request key
 * second; the library's callback is handed on in that order.
 */
interface EventListener : FragmentResultListener {

    fun onFragmentResult(result: Bundle, requestKey: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) = onFragmentResult(result, requestKey)
}
