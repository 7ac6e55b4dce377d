package app.offers2

/** An offer of the offers feeds (a 1:1 offer of either feed version), as the mappers list them. */
typealias Offer = app.display.Displayable
