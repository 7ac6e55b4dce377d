package app.product2

/** A flag on a Tink product ("flags"), as Tink's account flags. Parcelled by name. */
enum class ProductFlag {
    BUSINESS,
    MANDATE
}
