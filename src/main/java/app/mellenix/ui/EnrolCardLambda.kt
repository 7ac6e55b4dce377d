/*
 * Picks one of two click behaviours by caseId, casting state and serializable to the types that
 * branch needs and calling onClick last. Zero logs an analytics event with the provider and the
 * card type held in a Ref, and any other value updates a Boolean state from a selection style.
 */
package app.mellenix.ui

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.enrolment3.EnrolmentResult
import components.SelectionRowType as SelectionStyle
import cards.CardType
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class EnrolCardLambda(
    val state: Any,
    val serializable: Serializable,
    val onClick: () -> Unit,
    val caseId: Int,
) : () -> Unit {

    private fun enrolCard1() {
        state as EnrolmentResult
        Analytics.trackEvent(
            "enrol-click-to-pay-result-add-other-combined-card-part",
            buildString {
                append("provider: ")
                append(state.providerId)
                append(", card_type: ")
                append((serializable as Ref.ObjectRef<CardType>).element.code)
            },
        )
        onClick()
    }

    private fun enrolCard2() {
        serializable as SelectionStyle
        val mutableState = state as MutableState<Boolean>
        // VIEW_WITH_RADIO always stores true, and any other style toggles the current value, so
        // false becomes true and true becomes false.
        val booleanObject = serializable == SelectionStyle.VIEW_WITH_RADIO || !mutableState.value
        mutableState.value = booleanObject
        onClick()
    }

    override fun invoke() {
        // Any nonzero caseId takes the selection branch, not just 1.
        if (caseId != 0) {
            enrolCard2()
            return
        }
        enrolCard1()
    }
}
