/*
 * Gives a plain, non-MVP fragment the app bar handling of the MVP base pages: a fresh creation
 * makes the flag visible in onCreate, then clears the flag state and back button in onViewCreated,
 * and showHeader attaches a header and refreshes the flags.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import app.appbar.AppBarViewModel
import androidx.fragment.app.Fragment
import app.ui.util.HeaderUtils
import com.cydalia.ncc.NccTopHeaderContainer
import org.koin.androidx.viewmodel.ext.android.activityViewModel

open class TopHeaderFragment : Fragment() {
    private val presenter: AppBarViewModel by activityViewModel()
    val overlapHelper = HeaderOverlapUtil()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the MVP base, this clears on every fresh page, with no top-level exception.
        if (savedInstanceState == null) {
            presenter.clearFlagState()
            presenter.removeBackButton()
        }
    }

    fun showHeader(headerContainer: NccTopHeaderContainer, removeFromOldView: Boolean) {
        activity?.run {
            HeaderUtils.attachTopHeader(this, headerContainer)
            presenter.updateAppBarFlags(removeFromOldView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            presenter.setFlagVisible(true)
        }
    }
}
