package host

/**
 * The screen that shows the card provider's consent dialog (MelleNixCardsKt.ConsentDialog); it
 * closes the dialog when the user leaves it without accepting.
 */
interface ConsentHost {
    fun dismissConsent()
}
