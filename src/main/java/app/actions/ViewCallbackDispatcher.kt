package app.actions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import io.reactivex.rxjava3.functions.Consumer
import nb.features.bottomnavi.NbBottomNavigationActivity

/**
 * A view callback chosen by [kind], acting on [target].
 *
 * Kind 7 is the error handler of a permission request: a request that fails counts as denied, so
 * [target], the Runnable to run on denial, runs when given.
 *
 * Kind 8 is the window insets listener of a [NbBottomNavigationActivity]'s coordinator layout
 * when the app draws edge to edge: the layout takes no padding itself and passes the insets on
 * whole, so that the bottom bar can pad itself clear of the navigation bar.
 */
class ViewCallbackDispatcher(private val kind: Int, private val target: Any?) :
    OnApplyWindowInsetsListener, Consumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            7 -> (target as Runnable?)?.run()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            8 -> {
                target as NbBottomNavigationActivity
                v.setPadding(0, 0, 0, 0)
                // Passed on unconsumed, so the coordinator's children, the bottom bar among them,
                // get the insets next.
                insets
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
