package app.chat.meeting

/**
 * One entry of the chat suggestions list that TakeFirstThree trims: the proposal text itself
 * (AutofillResponse.proposals, shown through ChatView.showSuggestions).
 */
typealias MeetingAdvisorListItem = String
