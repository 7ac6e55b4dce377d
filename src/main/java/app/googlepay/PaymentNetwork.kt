package app.googlepay

/** The payment network of a card token, which stands in the tree as [EnrolmentDetails]. */
typealias PaymentNetwork = EnrolmentDetails
