package app.insights

import app.pfm.data.PfmRepository
import io.reactivex.rxjava3.core.Single
import pfm.data.PeriodSettings

/**
 * The insights tracking period as the insights settings screen reads and saves it: the period of
 * the user's PFM profile.
 */
class InsightsPeriodSettings(private val pfmRepository: PfmRepository) {

    /** The saved profile; its [PeriodResult.period] starts the settings list. */
    fun getPeriodSettings(): Single<PeriodResult> =
        pfmRepository.observeUserProfile().map { PeriodResult(it) }

    /** Saves [settings] as the profile's period; emits the profile the service returns. */
    fun savePeriodSettings(settings: PeriodSettings): Single<PeriodSettings> =
        pfmRepository.updateUserProfile(settings)

    class PeriodResult(val period: PeriodSettings)
}
