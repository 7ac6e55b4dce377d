package app.preferences2

import android.content.SharedPreferences
import app.ui.insets2.WelleZaView
import app.whatsnew.WhatsNewPage
import app.whatsnew3.WhatsNewService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.config.AppVariant
import presenter.BasePresenter

class ServiceViewModel(
    val service: WhatsNewService,
    private val sharedPreferences: SharedPreferences,
    private val variant: AppVariant,
    private val useNycSharedSsl: Boolean

) : BasePresenter<WelleZaView>() {
    /**
     * Holds this presenter's subscriptions so they can be released together in destroy.
     */
    private val subscriptions = CompositeDisposable()

    /** The page loads of this presenter, released together in destroy. */
    val disposables: CompositeDisposable get() = subscriptions

    /** Where the version whose release notes were last handled is kept ("latest_stored_version"). */
    val preferences: SharedPreferences get() = sharedPreferences

    /** The market and language the pages are asked for: those of the app variant. */
    val config: Config get() = Config(variant.countryCode, variant.languageCode())

    /** Shows the loaded [pages] on the attached view. */
    fun onPagesLoaded(pages: List<WhatsNewPage>) {
        if (isViewAttached) view.showItems(pages)
    }

    /** Reports a failed or timed-out load to the attached view. */
    fun onLoadFailed(error: Throwable) {
        if (isViewAttached) view.showError(error)
    }

    /**
     * This is the only teardown the presenter does.
     */
    override fun destroy() {
        subscriptions.dispose()
    }

    /** Market (country code) and language code of a page request. */
    data class Config(val market: String, val language: String)
}
