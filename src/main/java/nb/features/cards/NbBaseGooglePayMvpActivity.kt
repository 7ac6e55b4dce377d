package nb.features.cards

import android.os.Bundle
import app.mvp.activity.MvpDelegateCallback
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl
import nb.features.cards.googlepay.view.GooglePayBaseActivity

/**
 * A card screen that can add a card to Google Pay ([GooglePayBaseActivity]) and is driven by a
 * Mosby presenter, as faq.model.common.uitoolkit.NbBaseMvpActivity drives its screens: every
 * lifecycle callback is forwarded to the Mosby delegate after the platform's own. Unlike that base,
 * onCreate stays open, so the screen can set its content after the presenter is attached.
 */
abstract class NbBaseGooglePayMvpActivity<V : MvpView, P : MvpPresenter<V>> :
    GooglePayBaseActivity(), MvpView, MvpDelegateCallback<V, P> {

    private var mvpDelegate: ActivityMvpDelegateImpl<V, P>? = null

    private var mvpPresenter: P? = null

    /** Only meaningful once the delegate has set the presenter (in onCreate). */
    final override fun getPresenter(): P = mvpPresenter as P

    final override fun setPresenter(presenter: P) {
        mvpPresenter = presenter
    }

    /** The screen itself is the view, so subclasses must implement V. */
    final override fun getMvpView(): V = this as V

    private fun getMvpDelegate(): ActivityMvpDelegateImpl<V, P> {
        if (mvpDelegate == null) {
            mvpDelegate = ActivityMvpDelegateImpl<V, P>(this, this, true)
        }
        return mvpDelegate!!
    }

    final override fun onContentChanged() {
        super.onContentChanged()
        getMvpDelegate().onContentChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        getMvpDelegate().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getMvpDelegate().onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getMvpDelegate().onPostCreate(savedInstanceState)
    }

    override fun onRestart() {
        super.onRestart()
        getMvpDelegate().onRestart()
    }

    override fun onResume() {
        super.onResume()
        getMvpDelegate().onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getMvpDelegate().onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        getMvpDelegate().onStart()
    }

    override fun onStop() {
        super.onStop()
        getMvpDelegate().onStop()
    }
}
