package app.insights3

import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds the two services that SaveSettingsLambda uses to persist settings.
 */
class SettingsRepository constructor(
    val tinkService: TinkRepository,
    val pfmService: PfmRepository,
) {
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

}
