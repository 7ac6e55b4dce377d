package Kf

/** A one-to-one offer, which stands in the tree as app.display.One2OneOffer. */
typealias One2OneOffer = app.display.One2OneOffer
