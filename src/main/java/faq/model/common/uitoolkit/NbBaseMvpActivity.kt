/*
 * Adds a Mosby activity MVP delegate to the toolkit activity. Each lifecycle callback runs the
 * superclass first and then forwards the same event to the delegate. This activity serves as both
 * the activity and the callback that stores the presenter and supplies the view. All these
 * callbacks are final, so subclasses cannot change that order.
 */
package faq.model.common.uitoolkit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl
import app.mvp.activity.MvpDelegateCallback

abstract class NbBaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : NbUiToolkitActivity(), MvpView, MvpDelegateCallback<V, P> {
    private var mvpDelegate: ActivityMvpDelegateImpl<V, P>? = null

    private var mvpPresenter: P? = null

    /**
     * Returns whatever setPresenter stored last; the cast to P is unchecked.
     */
    final override fun getPresenter(): P = mvpPresenter as P

    final override fun setPresenter(presenter: P) {
        mvpPresenter = presenter
    }

    /**
     * The activity itself is the view, so a subclass must also implement V; the cast is not
     * checked here.
     */
    final override fun getMvpView(): V = this as V

    /**
     * The delegate is created on first use, so whichever callback comes first gets the same
     * delegate. That includes an onContentChanged fired during super.onCreate.
     */
    private fun getMvpDelegate(): ActivityMvpDelegateImpl<V, P> {
        if (mvpDelegate == null) {
            mvpDelegate = ActivityMvpDelegateImpl<V, P>(this, this, true)
        }
        return mvpDelegate!!
    }

    final override fun onContentChanged() {
        getMvpDelegate().onContentChanged()
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate acts only after super.onCreate, so the toolkit base activity is already set
        // up.
        getMvpDelegate().onCreate(savedInstanceState)
    }

    protected final override fun onDestroy() {
        super.onDestroy()
        getMvpDelegate().onDestroy()
    }

    protected final override fun onPause() {
        super.onPause()
        getMvpDelegate().onPause()
    }

    public final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getMvpDelegate().onPostCreate(savedInstanceState)
    }

    protected final override fun onRestart() {
        super.onRestart()
        getMvpDelegate().onRestart()
    }

    protected final override fun onResume() {
        super.onResume()
        getMvpDelegate().onResume()
    }

    protected final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getMvpDelegate().onSaveInstanceState(outState)
    }

    protected final override fun onStart() {
        super.onStart()
        getMvpDelegate().onStart()
    }

    protected final override fun onStop() {
        super.onStop()
        getMvpDelegate().onStop()
    }
}
