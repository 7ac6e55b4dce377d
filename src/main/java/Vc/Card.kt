package Vc

/** The card model, under the name its callers import. */
typealias Card = app.card2.Card
