package app.solo.migration

/**
 * Result of the KYC check.
 *
 * @property showKyc indicates if the KYC flow should be shown
 * @property status the [KycStatus], if any
 */
internal data class KycResult(
    val showKyc: Boolean,
    val status: KycStatus?
)
