package base

import app.appbar.AppBarViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A fragment that drives a presenter (see [app.base.BaseFragment]) and sets the activity's shared
 * app bar through [hostViewModel], for the callers that name it without type arguments.
 */
abstract class PresenterFragment : app.base.BaseFragment() {

    /** The app bar state of the hosting activity, shared by every fragment in it. */
    val hostViewModel: AppBarViewModel by activityViewModel()
}
