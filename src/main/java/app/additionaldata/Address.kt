package app.additionaldata

/** A postal address under the name AdditionalData uses: see [address.Address]. */
typealias Address = address.Address
