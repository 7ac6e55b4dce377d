/*
 * Holds in-memory caches for transactions and period summaries, two untyped request/result maps
 * and a coroutine scope. It registers itself on the RxBus when built, so its @Subscribe handlers
 * run on bus events. Each handler wipes everything through clearCaches. Only agreement switches
 * and logout also reset loaded.
 */
package app.pfm.data

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.cache.KeyedCache
import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.LogoutEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import nl.PfmPeriodSummaryEnvelope
import app.tink.PfmDataChangedEvent
import app.tink.model.TinkTransaction

internal class PfmCache @Inject constructor(rxBus: RxBus) {
    val transactionCache = KeyedCache<String, TinkTransaction>()
    val periodSummaryCache = KeyedCache<String, PfmPeriodSummaryEnvelope>()

    var loaded = false

    /**
     * clearCaches cancels only the children of this scope, so the scope stays usable for later
     * launches.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    val requestsByKey = mutableMapOf<Any, Any>()
    val resultsByKey = mutableMapOf<Any, Any>()

    init {
        rxBus.register(this)
    }

    fun clearCaches() {
        requestsByKey.clear()
        transactionCache.entries.clear()
        resultsByKey.clear()
        periodSummaryCache.entries.clear()

        scope.coroutineContext.cancelChildren()
    }

    @Subscribe
    fun onPfmDataChanged(event: PfmDataChangedEvent) {
        clearCaches()
    }

    @Subscribe
    fun onAgreementSwitched(event: AgreementSwitchedEvent) {
        loaded = false
        clearCaches()
    }

    @Subscribe
    fun onConsentChanged(event: ConsentUpdateEvent) {
        // Only this one consent category clears the caches; other consent updates leave them
        // intact.
        if (event.consentCategory == "tink-data-input") {
            clearCaches()
        }
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        loaded = false
        clearCaches()
    }
}
