/*
 * Handles the save click on the contact-info editor. It reads the country code, phone number and
 * email fields and compares them with the values held by the fragment's ContactUpdatePresenter,
 * ignoring a leading "+" on the country code. If the presenter is enabled and nothing differs, the
 * sheet just closes. Otherwise it logs an analytics interaction and stores the email and phone
 * change flags on the presenter. It then submits only the changed parts, or calls submitUpdate
 * when nothing changed.
 */
package app.compose5

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.contact2.ContactUpdatePresenter
import app.recyclerbinding.ContactInfoBinding
import nb.features.customerinformation.view.EditContactInfoFragment

class ContactInfoSaveClickListener(
    val fragment: EditContactInfoFragment,
    val bindings: ContactInfoBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val contactInfoEditFragment = fragment
        val bindings = bindings
        // Set before any comparison, so it stays true even when the sheet closes without
        // submitting.
        contactInfoEditFragment.submitting = true
        // Throws ClassCastException if the fragment's presenter is any other type.
        val callContext =
            (contactInfoEditFragment.presenter as ContactUpdatePresenter)
        val countryCode: String? = bindings.countryCode.textString
        val localPhone: String? = bindings.phoneNumber.textString
        val email: String? = bindings.email.textString

        // For example, a stored country code "47" and a field value "+47" count as equal. When
        // enabled is false, an unchanged form still takes the else branch.
        if (callContext.enabled
            && callContext.email == email
            && callContext.phoneNumber == localPhone
            && callContext.phoneCountryCode == countryCode?.removePrefix("+")
        ) {
            callContext.view.closeSheet()
            return
        } else {
            // The analytics message uses the email and phone changes of this click, compared the
            // same way as the flags that are set further down.
            val consentRequested = email != callContext.email
            // The phone counts as changed when either the country code or the local number
            // differs.
            val phoneUpdated = !(callContext.phoneCountryCode == countryCode?.removePrefix("+")
                && callContext.phoneNumber == localPhone)
            val message: String

            if (consentRequested && phoneUpdated) {
                message =
                    "email-and-phonenumber-updated"
            } else if (consentRequested) {
                message =
                    "email-updated"
            } else if (phoneUpdated) {
                message =
                    "phonenumber-updated"
            } else {
                // Reachable only when the presenter is not enabled and no field changed.
                message =
                    "no-email-or-phone-updates"
            }
            Analytics.tracker.trackInteraction(
                "confirm-contact-info-updates",
                InteractionEvent.ComponentType.BUTTON,
                "",
                message,
                "",
                null
            )

            callContext.view.setLoading(false)

            var useEmail: Boolean
            if (email != callContext.email) {
                useEmail = true
            } else {
                useEmail = false
            }
            // Both flags are written to the presenter first; the branch below reads them back from
            // it.
            callContext.consentRequested = useEmail

            var pd: Boolean
            if (callContext.phoneCountryCode == countryCode?.removePrefix("+")
                && callContext.phoneNumber == localPhone
            ) {
                pd = false
            } else {
                pd = true
            }
            callContext.phoneUpdated = pd

            if (callContext.phoneUpdated && callContext.consentRequested) {
                // The country code is passed as typed, with any "+" still present; unchanged parts
                // are passed as null.
                callContext.submitContactChange(localPhone, countryCode, email)
            } else if (callContext.phoneUpdated) {
                callContext.submitContactChange(localPhone, countryCode, null)
            } else if (callContext.consentRequested) {
                callContext.submitContactChange(null, null, email)
            } else {
                // With no changes, nothing is submitted to the presenter and the view is told to
                // finish through submitUpdate(null, false).
                callContext.view.submitUpdate(null, false)
                return
            }
            return
        }
    }


}
