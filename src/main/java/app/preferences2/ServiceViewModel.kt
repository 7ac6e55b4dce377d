package app.preferences2

import android.content.SharedPreferences
import app.ui.insets2.WelleZaView
import app.whatsnew3.WhatsNewService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.config.AppVariant
import presenter.BasePresenter

class ServiceViewModel(
    private val service: WhatsNewService,
    private val sharedPreferences: SharedPreferences,
    private val variant: AppVariant,
    private val useNycSharedSsl: Boolean

) : BasePresenter<WelleZaView>() {
    /**
     * Holds this presenter's subscriptions so they can be released together in destroy.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * This is the only teardown the presenter does.
     */
    override fun destroy() {
        subscriptions.e()
    }
}
