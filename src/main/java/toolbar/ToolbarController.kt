package toolbar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The host activity's action bar as a fragment drives it: shown or hidden, titled, with a back
 * button. Does nothing while the fragment has no AppCompat host or the host has no action bar.
 */
class ToolbarController(private val fragment: Fragment) {

    private val actionBar: ActionBar?
        get() = (fragment.activity as? AppCompatActivity)?.supportActionBar

    /** Shows the action bar with its title. */
    fun configure() {
        val bar = actionBar ?: return
        bar.setDisplayShowTitleEnabled(true)
        bar.show()
    }

    fun show() {
        actionBar?.show()
    }

    fun hide() {
        actionBar?.hide()
    }

    /** Shows the back (home-as-up) button. */
    fun showBackButton() {
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** A subtitle resource of 0 clears the subtitle. */
    fun setTitle(titleRes: Int, subtitleRes: Int) {
        val bar = actionBar ?: return
        bar.setTitle(titleRes)
        if (subtitleRes != 0) bar.setSubtitle(subtitleRes) else bar.subtitle = null
    }

    fun setTitle(title: CharSequence?) {
        actionBar?.title = title
    }

    /** The host's app bar state, shared by every fragment of the activity. */
    private val appBar: AppBarViewModel by fragment.activityViewModel()

    /**
     * Puts the bar back to a form's plain state: no back button and no subtitle, with the close
     * button whose taps [closeClicks] emits.
     */
    fun reset() {
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.subtitle = null
        }
        appBar.showCloseButton(enableClickCallback = true)
    }

    /** Each tap on the app bar's close button (see [reset]). */
    val closeClicks: Flow<Unit>
        get() = appBar.closeEvents.map { }
}

/** The action bar controller of this fragment's host activity. */
fun Fragment.toolbar(): ToolbarController = ToolbarController(this)

/** [toolbar], under the name most fragments call. */
fun Fragment.requireToolbar(): ToolbarController = toolbar()
