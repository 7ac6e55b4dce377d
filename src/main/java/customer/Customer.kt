package customer

/** The signed-in customer's own details, as [User] holds them. */
typealias Customer = User
