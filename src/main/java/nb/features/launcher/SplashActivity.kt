/*
 * Runs the launcher's start-up work, but only when this activity is the root of its task. Before
 * super.onCreate, it starts a platform-specific object and registers a MultiCallback condition
 * with it. DispatchTask then runs on the io scheduler, and its completion reaches ResultConsumer
 * on the main thread. A launch on top of an existing task finishes at once instead.
 */
package nb.features.launcher

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.callbacks2.DispatchTask
import app.callbacks2.MultiCallback
import app.entry.ResultConsumer
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromRunnable
import io.reactivex.rxjava3.internal.operators.completable.CompletableHide
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import app.reactive.functions.ErrorConsumer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.scheduler.mainthread.MainThreadScheduler
import app.splash.EncryptionManager
import app.splash.compat.PortMapSingleObserver

class SplashActivity : FragmentActivity() {
    /**
     * Starts true and is cleared only when the activity finishes early because it is not the task
     * root.
     */
    var proceedAfterCheck = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // PortMapSingleObserver is used from API 31 (VERSION_CODES.S) upward, and
        // EncryptionManager below it.
        val port =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PortMapSingleObserver(
                this) else EncryptionManager(
                this)
        port.start()
        port.addCondition(MultiCallback(9,this))
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            // Runs the start-up task in the background and hands its result over on the main thread
            val single = CompletableFromRunnable(DispatchTask(11, this)).subscribeOn(Schedulers.io())
            val mainScheduler = MainThreadScheduler.get()
            CompletableHide(CompletableObserveOn(single, mainScheduler))
                .subscribe(
                    ResultConsumer(2, this),
                    ErrorConsumer.DEFAULT
                )
        }else {
            proceedAfterCheck = false
            finish()
        }
    }

    companion object{

        const val INITIAL_STATE = 0
    }

}
