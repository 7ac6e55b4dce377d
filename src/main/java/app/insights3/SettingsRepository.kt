package app.insights3

import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import app.insights.model.SharedAccountProductViewData
import pfm.data.PeriodMode
import pfm.data.PeriodSettings

/**
 * Holds the two services that SaveSettingsLambda uses to persist settings.
 */
class SettingsRepository constructor(
    val tinkService: TinkRepository,
    val pfmService: PfmRepository,
) {
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /** Saves the onboarding's period and account choices (see [SaveSettingsLambda]). */
    suspend operator fun invoke(
        items: List<SharedAccountProductViewData>,
        settings: PeriodSettings,
        periodMode: PeriodMode,
        selectedDay: Int,
    ) = SaveSettingsLambda(settings, periodMode, items, selectedDay, this)()

    /**
     * Saves the user's period settings: [periodMode] on [periodAdjustedDay], the mode for
     * unassigned transactions, and the first of [unsharedAccountIds] as the account kept apart.
     * [accountIdentifiers] are all the accounts the choice was made from. The cached PFM data is
     * dropped afterwards.
     */
    suspend fun updateSetting(
        accountIdentifiers: List<String>,
        unsharedAccountIds: List<String>,
        periodMode: PeriodMode,
        useUnassignedPeriod: PeriodMode,
        periodAdjustedDay: Int,
    ) {
        val settings = PeriodSettings(periodMode, periodAdjustedDay).apply {
            informationBarrier = unsharedAccountIds.firstOrNull { it in accountIdentifiers }
            this.useUnassignedPeriod = useUnassignedPeriod
        }
        pfmService.updateUserProfile(settings).ignoreElement().await()
        pfmService.invalidate()
    }

}
