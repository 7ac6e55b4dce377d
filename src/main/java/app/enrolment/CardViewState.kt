package app.enrolment

import mellenix.enrolment2.MelleNixCard

/** The click-to-pay view of one card: its enrolment, null while unknown or not enrolled. */
data class CardViewState(
    val card: MelleNixCard? = null
)
