/*
 * Caches chat service statuses and waiting times per entrance id, with a separate pair of maps for
 * the alternate session. A lookup returns the cached value when caching is allowed and the key is
 * present. Otherwise it calls chatApi and gives the wrapped call two helpers: a consumer that
 * stores the result under the key, and a remover that drops the key on a Throwable. The instance
 * registers on RxBus when it is built, and agreement, language and logout events empty all four
 * maps.
 */
package chat

import F8.n_2
import I8.e_2
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.browser.ChatWaitingTime
import app.browser.ServiceStatus
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import services2.LocaleResolver

/**
 * Used to cache responses to chat options.
 */
class ChatOptionsCache(
  private val chatApi: ChatApi,
  features: FeatureFlags,
  rxBus: RxBus,
  variant: AppVariant
) : LocaleResolver(variant),
    ChatOptionsCacheApi {

  /**
   * Keyed by entranceId exactly as passed in, blank strings included; the Alt maps serve calls
   * where alternateSessionId is true.
   */
  private val serviceStatuses = LinkedHashMap<String, ServiceStatus>()
  private val serviceStatusesAlt = LinkedHashMap<String, ServiceStatus>()
  private val waitingTimes = LinkedHashMap<String, ChatWaitingTime>()
  private val waitingTimesAlt = LinkedHashMap<String, ChatWaitingTime>()

  init {
    rxBus.register(this)
  }

  override fun getServiceStatus(
    entranceId: String,
    loadFromCache: Boolean,
    alternateSessionId: Boolean
  ): n_2<ServiceStatus> {
    val map = if (!alternateSessionId) serviceStatuses else serviceStatusesAlt

    // With loadFromCache false the call always goes to the network and overwrites the entry. With
    // true the cache is used only if the key exists, so a first call for "A" still fetches.
    return if (!loadFromCache || !map.containsKey(entranceId)) {
      // A blank entranceId is sent as null, yet the result is still cached under the blank key.
      // The language comes from getLanguage with the same session flag.
      val single = chatApi
          .getChatStatus(
              chatOptionsServiceUrl,
              entranceId.ifBlank { null },
              getLanguage(alternateSessionId)
          )
          .n(c9.a_2.b)
      S8.n_2(
          S8.w_2(single, E8.b_2.a()),
          ServiceStatusConsumer(
              entranceId,
              map
          )
      )
          .e(
              ServiceStatusRemover(
                  entranceId,
                  map
              )
          )
    } else {
      n_2.i(checkNotNull(map[entranceId]))
    }
  }

  @Subscribe
  fun onVariantEvent(event: AgreementSwitchedEvent) {
    clearCache()
  }

  @Subscribe
  fun onSessionEvent(event: LanguageChangedEvent) {
    clearCache()
  }

  @Subscribe
  fun onNetworkEvent(event: LogoutEvent) {
    clearCache()
  }

  /**
   * Public, so callers can also drop every cached status and waiting time without an event.
   */
  fun clearCache() {
    serviceStatuses.clear()
    serviceStatusesAlt.clear()
    waitingTimes.clear()
    waitingTimesAlt.clear()
  }

  override fun getWaitingTime(
    entranceId: String,
    loadFromCache: Boolean,
    alternateSessionId: Boolean
  ): n_2<ChatWaitingTime> {
    val map = if (!alternateSessionId) waitingTimes else waitingTimesAlt
    // Same cache rules as getServiceStatus, applied to the waiting-time maps.
    return if (!loadFromCache || !map.containsKey(entranceId)) {
      val single = chatApi
          .getWaitTime(
              chatOptionsServiceUrl,
              entranceId.ifBlank { null },
              getLanguage(alternateSessionId)
          )
          .n(c9.a_2.b)
      S8.n_2(
          S8.w_2(single, E8.b_2.a()),
          WaitingTimeConsumer(
              entranceId,
              map
          )
      )
          .e(
              WaitingTimeRemover(
                  entranceId,
                  map
              )
          )
    } else {
      n_2.i(checkNotNull(map[entranceId]))
    }
  }

  /**
   * Each instance holds the live map rather than a copy, so its write lands in the cache that the
   * lookup chose.
   */
  class ServiceStatusConsumer(
    private val key: String,
    private val cache: MutableMap<String, ServiceStatus>
  ) : e_2<ServiceStatus> {
    override fun accept(serviceStatus: ServiceStatus) {
      cache[key] = serviceStatus
    }
  }

  class ServiceStatusRemover(
    private val key: String,
    private val cache: MutableMap<String, ServiceStatus>
  ) : e_2<Throwable> {
    override fun accept(it: Throwable) {
      cache.remove(key)
    }
  }

  class WaitingTimeConsumer(
    private val key: String,
    private val cache: MutableMap<String, ChatWaitingTime>
  ) : e_2<ChatWaitingTime> {
    override fun accept(chatWaitingTime: ChatWaitingTime) {
      cache[key] = chatWaitingTime
    }
  }

  class WaitingTimeRemover(
    private val key: String,
    private val cache: MutableMap<String, ChatWaitingTime>
  ) : e_2<Throwable> {
    override fun accept(it: Throwable) {
      cache.remove(key)
    }
  }
}
