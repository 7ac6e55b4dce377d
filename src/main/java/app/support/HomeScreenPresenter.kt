/*
 * Holds the services and the image loader that the advisor details screen uses, together with a
 * shared CompositeDisposable that destroy clears. Subscriptions made for this screen are added to
 * disposables so they end with the presenter.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.model2.AccessPermissions
import app.cydalia.internal.AdvisorDetailsView
import app.altetec.AnalyticsTracker
import app.chat2.MessageRepository
import com.squareup.picasso.Picasso as ImageLoader
import nb.common.config.AppVariant
import meeting.CardActionHandler

class HomeScreenPresenter(
    val cardActionHandler: CardActionHandler,
    val messagesService: MessageRepository,
    val variant: AppVariant,
    val analyticsTracker: AnalyticsTracker,
    val imageLoader: Lazy<ImageLoader>
) : BasePresenter<AdvisorDetailsView>() {

    val disposables = CompositeDisposable()
    /**
     * Stays null until something assigns it.
     */
    var supportState: AccessPermissions? = null

    override fun destroy() = disposables.dispose()
}
