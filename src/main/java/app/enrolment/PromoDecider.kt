/*
 * Builds a PromoInfo from the migration flag and the card in the view state.
 */
package app.enrolment

class PromoDecider constructor(
    private val model: EnrolmentViewModel
) {

    suspend operator fun invoke(
        hasMigration: Boolean,
        viewState: CardViewState
    ): PromoInfo {
        val promoInfo = when {
            !hasMigration -> PromoInfo()
            else -> {
                val card = viewState.card
                when {
                    // A null card or null expiry falls through to SHOW_PROMO. For example,
                    // expiryInDays 5 with canMigrate true gives MIGRATE_CARD with count 5.
                    card?.expiryInDays != null && card.canMigrate ->
                        PromoInfo(status = PromoStatus.MIGRATE_CARD, count = card.expiryInDays)
                    else -> PromoInfo(status = PromoStatus.SHOW_PROMO)
                }
            }
        }
        return promoInfo
    }

}
