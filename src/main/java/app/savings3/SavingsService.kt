package app.savings3

import app.serialization.SavingsAccounts
import dradevik.DradeVik
import dradevik.DradeVikMethod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Loads the customer's savings (custodies), their availability and the trade confirmation
 * settings. [SavingsRepository] is the implementation.
 */
interface SavingsService {

    /** The custodies; [forceRefresh] starts a new request instead of sharing the cached one. */
    fun getSettingsState(forceRefresh: Boolean): Single<SavingsAccounts>

    /** Whether the cached customer may use savings; false when nothing is cached. */
    fun getCustodyAvailability(): Single<Boolean>

    /** Drops the cached custodies so the next load fetches them again. */
    fun clearCache()

    suspend fun fetchSettings(): DradeVik

    fun confirmTrade(confirmationMethod: DradeVikMethod, authorizationCode: String?, signingOrderId: String?): Completable
}
