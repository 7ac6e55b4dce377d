package summary

/** A connection (a bank with its credentials) as the connections list shows it. */
typealias ConnectionsCardView = credentials.TinkRemoveCredentialsItem
