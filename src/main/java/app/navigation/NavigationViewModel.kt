package app.navigation

/** Holds the navigation keys already in use (SavingsPromoDispatcher kind 8 keeps only the keys not among them). */
interface NavigationViewModel {
    fun keys(): Collection<String>
}
