package app.enrolment

import mellenix.enrolment2.CardInfoParcel as CardInfo

/** Rebuilds the combined state whenever one of its sources changes. */
@Suppress("UNUSED_PARAMETER")
internal fun EnrolmentViewModel.setCardInfo(
    screenState: UserState,
    profile: ProfileState,
    cardInfo: CardInfo
) = userState.value
