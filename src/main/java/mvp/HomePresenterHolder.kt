package mvp

import app.home.ui.HomeScreenPresenterView
import kotlinx.coroutines.flow.Flow
import nb.common.event.BlockingEvent

/**
 * The presenter of the home screen as its fragment drives it.
 */
interface HomePresenterHolder : Presenter<HomeScreenPresenterView> {

    /** Blocking events to show on top of the home screen while it is started. */
    val blockingEvents: Flow<BlockingEvent>

    /** Loads the home screen content again; [force] also bypasses cached data. */
    fun reload(force: Boolean)

    /** Called when the fragment's view is destroyed, before the view is detached. */
    fun onViewDestroyed()
}
