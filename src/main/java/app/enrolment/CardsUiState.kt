package app.enrolment

import mellenix.enrolment2.CardInfoParcel

/** The user's listed cards, as [EnrolmentViewModel.cardListState] holds them. */
typealias CardsUiState = List<CardInfoParcel>
