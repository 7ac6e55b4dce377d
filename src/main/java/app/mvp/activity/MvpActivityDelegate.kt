/*
 * Manages a Mosby presenter across an activity's recreation. restorePresenter looks up a presenter
 * cached in PresenterManager under an id from the saved Bundle, or creates and caches one under a
 * fresh id. It then hands the presenter to the callback and attaches the view. onSaveInstanceState
 * writes that id back so the next restore can find it. onDestroy detaches the view and, only when
 * the presenter is not kept, destroys it and removes it from the cache. The callback and activity
 * are held as Any and cast at each use.
 */
package app.mvp.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby3.PresenterManager
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.mvp.activity.MvpDelegateCallback
import java.util.UUID

@Suppress("UNCHECKED_CAST")
class MvpActivityDelegate<V : MvpView, P : MvpPresenter<V>, A : AppCompatActivity> {

    /**
     * holder, lock and mvpId hold the callback, the activity and the presenter id.
     */
    private val holder: Any
    private val lock: Any
    /**
     * Key of the current presenter in PresenterManager. It stays null until createPresenter or
     * restorePresenter sets it.
     */
    private var mvpId: Any? = null

    constructor(activity: A, callback: MvpDelegateCallback<V, P>) {
        mvpId = null
        holder = callback
        lock = activity
    }

    fun createPresenter(): P {
        val presenter: P? = (holder as MvpDelegateCallback<V, P>).createPresenter()
        val activity = lock as AppCompatActivity
        if (presenter == null) {
            throw NullPointerException("Presenter returned from createPresenter() is null. Activity is $activity")
        }
        // A random UUID gives each newly created presenter its own cache slot, and mvpId is
        // replaced with it.
        val id = UUID.randomUUID().toString()
        mvpId = id
        PresenterManager.putPresenter(activity, id, presenter)
        return presenter
    }

    fun restorePresenter(state: Bundle?) {
        val presenter: P
        if (state != null) {
            val id = state.getString("com.hannesdorfmann.mosby3.activity.mvp.id")
            mvpId = id
            presenter = if (id != null) {
                // If the saved id finds nothing in the cache, a new presenter is created and mvpId
                // moves to the new id.
                PresenterManager.getPresenter<P>(lock as AppCompatActivity, id) ?: createPresenter()
            } else {
                createPresenter()
            }
        } else {
            presenter = createPresenter()
        }
        val callback = holder as MvpDelegateCallback<V, P>
        callback.setPresenter(presenter)
        val attached = callback.getPresenter()
            ?: throw NullPointerException("Presenter returned from getPresenter() is null")
        val view = callback.getMvpView()
            ?: throw NullPointerException("View returned from getMvpView() is null")
        // setPresenter must come before getPresenter here, since the attached presenter is read
        // back from the callback.
        attached.attachView(view)
    }

    fun onDestroy() {
        val activity = lock as AppCompatActivity
        val keep = shouldKeepPresenter(activity)
        val callback = holder as MvpDelegateCallback<V, P>
        val presenter = callback.getPresenter()
            ?: throw NullPointerException("Presenter returned from getPresenter() is null")
        // The view is always detached. Destroying the presenter and removing the cache entry
        // happen only when it is not kept.
        presenter.detachView()
        if (!keep) {
            val current = callback.getPresenter()
                ?: throw NullPointerException("Presenter returned from getPresenter() is null")
            current.destroy()
        }
        if (!keep) {
            val id = mvpId as String?
            if (id != null) {
                PresenterManager.remove(activity, id)
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // outState must not be null, because the !! throws otherwise. A null mvpId is stored as a
        // null string.
        outState!!.putString("com.hannesdorfmann.mosby3.activity.mvp.id", this.mvpId as String?)
    }

    companion object {
        // The presenter is kept unless the activity is finishing for good.
        @JvmStatic
        fun shouldKeepPresenter(activity: Activity): Boolean {
            // On a rotation, isChangingConfigurations is true, so this returns true. After a back
            // press that finishes the activity, both checks fail and it returns false.
            return activity.isChangingConfigurations() || !activity.isFinishing()
        }
    }
}
