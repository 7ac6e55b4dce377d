package app.enrolment

import app.card2.CardInfo

/** Rebuilds the combined state whenever one of its sources changes. */
@Suppress("UNUSED_PARAMETER")
internal fun EnrolmentViewModel.setCardInfo(
    screenState: EnrolmentScreenState,
    profile: ProfileState,
    cardInfo: CardInfo
) = buildState()
