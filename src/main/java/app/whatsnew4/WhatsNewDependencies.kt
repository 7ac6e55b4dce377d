/*
 * Holds the service, app variant and coroutine dispatcher that the fetcher reads when it loads.
 */
package app.whatsnew4

import app.whatsnew3.WhatsNewService
import nb.common.config.AppVariant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class WhatsNewDependencies(
    service: WhatsNewService,
    variant: AppVariant
) {

  val service: WhatsNewService
  val variant: AppVariant
  val dispatcher: CoroutineDispatcher

  init {
    this.service = service
    this.variant = variant
    // The dispatcher is always IO and is not a constructor parameter.
    dispatcher = Dispatchers.IO
  }
}
