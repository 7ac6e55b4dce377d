/*
 * Loads the what's-new pages and their version on the IO dispatcher, or returns an empty result
 * when the variant is disabled.
 */
package app.whatsnew4

import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class WhatsNewFetcher(
  private val deps: WhatsNewDependencies
) {

  suspend fun load(): WhatsNewPagesAndVersion = withContext(deps.dispatcher) {
    // Disabled variants skip the service call and get no pages with version "0.0".
    if (deps.variant.isDisabled) {
      return@withContext WhatsNewPagesAndVersion(
          pages = emptyList(),
          version = "0.0",
      )
    }
    // Wraps the service's (pages, version) pair in the data class, then suspends until the Rx
    // result arrives.
    deps.service.getPagesAndVersion(
        market = deps.variant.countryCode,
        language = deps.variant.languageCode()
    ).map { response ->
      WhatsNewPagesAndVersion(
          pages = response.first,
          version = response.second,
      )
    }
        .await()
  }
}
