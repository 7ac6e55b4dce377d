/*
 * Serves OSIA messages through an expiring cache and clears the cached entry when the language
 * changes or the user logs out. The constructor registers the view model on the bus, which is how
 * its two subscriber methods receive those events. getMessages and clearCache each set the same
 * key provider on the shared cache before touching its key, so clearing works even before any
 * fetch.
 */
package communications

import Al.MessagesDataFetcher
import F8.n_2
import Hq.RxBus
import Hq.Subscribe
import I8.g_2
import K9.LanguageChangedEvent
import K9.LogoutEvent
import O9.ExpiringCache
import Un.MessagesCacheKey
import Zd.OsiaMessage
import Zd.OsiaMessageEnvelope
import app.lazy.ProfileProvider
import kotlin.jvm.internal.PropertyReference1Impl
import app.logging3.ListPagingHelper

class OsiaMessagesViewModel(
	osiaService: ProfileProvider, rxBus: RxBus) {
	val service: ProfileProvider
	val cache: ExpiringCache<List<OsiaMessage>>

	init {
		service = osiaService
		cache = ExpiringCache()
		rxBus.register(this)
	}

	fun clearCache() {
		val keyProvider = MessagesCacheKey(1)
		cache.keyProvider = keyProvider
		cache.store.remove(cache.key())
	}

	// Points the cache at the messages key and fetcher, then reads through it.
	fun getMessages(): n_2<List<OsiaMessage>> {
		val keyProvider = MessagesCacheKey(1)
		cache.keyProvider = keyProvider
		val fetcher = MessagesDataFetcher(7, this)
		cache.dataFetcher = fetcher
		if (cache.keyProvider == null) {
			throw RuntimeException("Cache must be initialized with key and dataRefreshFetcher.")
		}
		return cache.fetch()
	}

	@Subscribe
	fun onRefreshEvent(event: LanguageChangedEvent) {
		clearCache()
	}

	@Subscribe
	fun onResetEvent(event: LogoutEvent) {
		clearCache()
	}

	/**
	 * Reads the messages list from an OsiaMessageEnvelope; any other receiver type makes the cast
	 * fail.
	 */
	object MessagesPropertyAccessor : PropertyReference1Impl(
		OsiaMessageEnvelope::class.java, "messages", "getMessages()Ljava/util/List;", 0) {
		/** The accessor itself, as callers name its single instance. */
		val instance: MessagesPropertyAccessor get() = this

		override fun get(receiver: Any?): Any? {
			return (receiver as OsiaMessageEnvelope).messages
		}
	}

	/**
	 * Wraps the accessor as a g_2, so apply_2 returns the envelope's messages through the
	 * property's invoke.
	 */
	class MessagesFunctionAdapter(val function: MessagesPropertyAccessor) : g_2<Any?, Any?> {
		override fun apply_2(obj: Any?): Any? {
			return function.invoke(obj)
		}
	}
}
