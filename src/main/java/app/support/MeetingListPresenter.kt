/*
 * Gives the advisor list screen its card action service and a lazily created image loader.
 * Subscriptions added to disposables are disposed in destroy.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.cydalia.internal.AdvisorListView
import com.squareup.picasso.Picasso as ImageLoader
import meeting.CardActionHandler

class MeetingListPresenter(
    internal val meetingService: CardActionHandler,
    private val picasso: Lazy<ImageLoader>
) : BasePresenter<AdvisorListView>() {

    /**
     * This is public so that list rows and helpers can add their own subscriptions and have them
     * end with the presenter.
     */
    val disposables = CompositeDisposable()

    /** The image loader the advisor rows load their pictures with. */
    val imageLoader: Lazy<ImageLoader>
        get() = picasso

    override fun destroy() = disposables.dispose()
}
