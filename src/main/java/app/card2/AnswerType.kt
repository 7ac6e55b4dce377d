package app.card2

/**
 * The kind of a usage limit as the limit labels name it: the limit properties of
 * [CardLayoutModel].
 */
typealias AnswerType = CardLayoutModel
