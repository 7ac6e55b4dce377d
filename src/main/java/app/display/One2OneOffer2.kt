package app.display

/** The 1:1 offer of the V3 offers feed under the name its callers import: see [One2OneOfferV3]. */
typealias One2OneOffer2 = One2OneOfferV3
