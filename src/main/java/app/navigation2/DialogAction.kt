package app.navigation2

import cards.CardType

/**
 * The source of a Single that asks which side of a combo card to enrol in Google Pay: each
 * subscriber's emitter goes to [showEnrolDialog], which delivers the chosen [CardType] (or fails it
 * when the dialog is cancelled).
 */
interface DialogAction : F8.p_2<CardType> {

    fun showEnrolDialog(enrolCallback: S8.b_2.a_2<CardType>)

    override fun a(emitter: S8.b_2.a_2<CardType>) = showEnrolDialog(emitter)
}
