/*
 * Holds application-wide dependencies: lazily built storage and network, plus a collector handed
 * to the scheduler as its provider.
 */
package app.startup2

import android.app.Application
import collection.CollectionScheduler
import app.finance.ui.CallbackHandler
import jobs.BackgroundJobScheduler

class AppContainer(val application: Application) {

    private val lazyStorage = lazy { AppStorage() }
    /**
     * Reading this builds storage first, since network takes its store adapter.
     */
    private val lazyNetwork = lazy { AppNetwork(application.applicationContext, lazyStorage.value.osStorageAdapter.storeAdapter) }
    val collector = CallbackHandler(8)
    val scheduler = CollectionScheduler(collectorProvider = collector, backgroundJobScheduler = BackgroundJobScheduler)

    companion object {
        var instance: AppContainer? = null
    }
}
