package model

/**
 * The card property a limit is set on, under the name the limit-settings handlers import: a
 * [app.card2.CardLayoutModel] entry, whose path the limit patch writes to.
 */
typealias CardPropertyLimitInfo = app.card2.CardLayoutModel
