package app.contactinfo.viewmodel

import consent3.ConsentItem

/** Hands the marketing consent fetched after a contact change to the screen, which then asks for it. */
internal class ConsentInfoConsumer(private val owner: ContactInfoViewModel) : I8.e_2<ConsentItem> {
    override fun accept(consent: ConsentItem) {
        owner.mutableConsentResult.value = ContactInfoViewModel.ContactInfoUpdateResult(consent)
    }
}
