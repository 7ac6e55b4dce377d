package app.chat3

/**
 * One chat suggestion as the suggestions request delivers it: the proposal text itself
 * (AutofillResponse.proposals, shown through ChatView.showSuggestions).
 */
typealias PrebuiltMessageData = String
