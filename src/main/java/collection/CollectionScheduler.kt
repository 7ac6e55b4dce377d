package collection

import app.finance.ui.CallbackHandler
import jobs.BackgroundJobScheduler

/**
 * The device-data collection scheduler of AppContainer: the provider of the collectors to run
 * ([collectorProvider], a CallbackHandler(8) holding the lazy collector list) and the scheduler of
 * the background jobs they run in.
 */
class CollectionScheduler(
    val collectorProvider: CallbackHandler,
    val backgroundJobScheduler: BackgroundJobScheduler,
)
