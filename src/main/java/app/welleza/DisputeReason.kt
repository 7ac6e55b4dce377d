package app.welleza

/** The reason of a dispute, as [GroundsOfDispute] sends it. */
typealias DisputeReason = model.GroundsOfDisputeId
