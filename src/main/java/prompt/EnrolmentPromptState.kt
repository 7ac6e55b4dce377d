package prompt

import mellenix.enrolment2.MelleNixCard

/**
 * The click-to-pay prompt the card screens show: which entry points ([entryPoint]) and, when
 * attached, the user's card enrolments ([cards]) the rows are built from.
 */
data class EnrolmentPromptState(
    val entryPoint: EntryPointState,
    val cards: List<MelleNixCard>? = null
) {
    companion object {
        @JvmField
        val HIDE = EnrolmentPromptState(EntryPointState.HIDE)

        @JvmField
        val SHOW_ENROLMENT_ENTRY_POINT = EnrolmentPromptState(EntryPointState.ENROLL)

        @JvmField
        val SHOW_MANAGE_ENTRY_POINT = EnrolmentPromptState(EntryPointState.MANAGE)

        @JvmField
        val SHOW_ENROLMENT_AND_MANAGE_ENTRY_POINTS = EnrolmentPromptState(EntryPointState.ENROLL_AND_MANAGE)

        /** [state] with [cards] attached; null cards leave none attached. */
        @JvmStatic
        fun withCards(cards: List<MelleNixCard>?, state: EnrolmentPromptState): EnrolmentPromptState =
            state.copy(cards = cards)
    }
}
