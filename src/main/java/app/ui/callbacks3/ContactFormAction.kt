/*
 * Runs one of three callbacks chosen by the constructor index. For index 0 it fills the contact
 * edit form from a list of items. Each ContactField is looked up in the list with find and written
 * into its view in the form binding or its footer binding. Every field except the two country
 * codes is then passed to bindField with its item. Index 1 forwards a semantics receiver and a tag
 * to SemanticsHelper, and any other index launches the given Intent on the search fragment's
 * activityResultLauncher.
 */
package app.ui.callbacks3

import android.content.Intent
import app.welleza.ui.ContactInfoItem
import app.disputes.binding.FormLayoutBinding
import app.search.SearchFragment
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import semantics.SemanticsHelper
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
/**
 * The index picks the behaviour and fixes the types of both fragment and argument. Index 0 needs a
 * ContactInformationEditFragment and a List<ContactInfoItem>. Index 1 needs a String tag and a
 * SemanticsPropertyReceiver. Any other index needs a SearchFragment and an Intent. A mismatch throws
 * ClassCastException.
 */
class ContactFormAction(
    private val index: Int,
    private val fragment: Any
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?): Unit {
        when (index) {
            0 -> {
                // Handles contact form population
                val contacts = p as List<ContactInfoItem>
                // The cast to List checks only that p is a List, because element types are erased
                // at runtime; the element type is not verified here.
                val formFragment = fragment as ContactInformationEditFragment

                // First field (Name)
                val firstField = ContactInformationEditFragment.find(ContactField.FULL_NAME, contacts)
                val field1 = (formFragment.binding as FormLayoutBinding).firstField
                // populateField is an extension declared in ContactInformationEditFragment's
                // companion, so with brings it into scope; it is given the looked-up item, which
                // may be null.
                with(ContactInformationEditFragment) { field1.populateField(firstField) }
                // bindField takes a non-null item, so the list must contain a FULL_NAME entry;
                // without one the !! throws NullPointerException after the view has already been
                // populated.
                ContactInformationEditFragment.bindField(field1, firstField!!)

                // Fifth field (Street Address)
                val streetField = ContactInformationEditFragment.find(ContactField.STREET_ADDRESS, contacts)
                // Fields are filled in name, street, postal code, city, phones, email order, not
                // in binding slot order; the mapping is fixed, so fifthField holds the street
                // address and fourthField the postal code.
                val field5 = (formFragment.binding as FormLayoutBinding).fifthField
                with(ContactInformationEditFragment) { field5.populateField(streetField) }
                ContactInformationEditFragment.bindField(field5, streetField!!)

                // Fourth field (Postal Code)
                val postalCodeField = ContactInformationEditFragment.find(ContactField.POSTAL_CODE, contacts)
                val field4 = (formFragment.binding as FormLayoutBinding).fourthField
                with(ContactInformationEditFragment) { field4.populateField(postalCodeField) }
                ContactInformationEditFragment.bindField(field4, postalCodeField!!)

                // Second field (City)
                val cityField = ContactInformationEditFragment.find(ContactField.CITY, contacts)
                val field2 = (formFragment.binding as FormLayoutBinding).secondField
                with(ContactInformationEditFragment) { field2.populateField(cityField) }
                ContactInformationEditFragment.bindField(field2, cityField!!)

                // Primary phone country code
                val phoneCCField = ContactInformationEditFragment.find(ContactField.PHONE_NUMBER_CC, contacts)
                // Country codes only get their text set and skip populateField and bindField; a
                // missing item sets null text, which leaves the view empty.
                val phoneCC = (formFragment.binding as FormLayoutBinding).footerBinding.primaryPhoneCountryCode
                phoneCC.setText(if (phoneCCField != null) phoneCCField!!.content else null)

                // Primary phone number
                val phoneField = ContactInformationEditFragment.find(ContactField.PHONE_NUMBER, contacts)
                val phone = (formFragment.binding as FormLayoutBinding).footerBinding.primaryPhoneNumber
                with(ContactInformationEditFragment) { phone.populateField(phoneField) }
                ContactInformationEditFragment.bindField(phone, phoneField!!)

                // Secondary phone country code
                val secondaryPhoneCCField = ContactInformationEditFragment.find(
                    ContactField.SECONDARY_PHONE_NUMBER_CC,
                    contacts
                )
                val secondaryPhoneCC = (formFragment.binding as FormLayoutBinding).footerBinding.secondaryPhoneCountryCode
                secondaryPhoneCC.setText(if (secondaryPhoneCCField != null) secondaryPhoneCCField!!.content else null)

                // Secondary phone number
                val secondaryPhoneField = ContactInformationEditFragment.find(
                    ContactField.SECONDARY_PHONE_NUMBER,
                    contacts
                )
                val secondaryPhone = (formFragment.binding as FormLayoutBinding).footerBinding.secondaryPhoneNumber
                with(ContactInformationEditFragment) { secondaryPhone.populateField(secondaryPhoneField) }
                // Like the primary number, SECONDARY_PHONE_NUMBER must be in the list for
                // bindField's non-null argument, while its country code may be absent.
                ContactInformationEditFragment.bindField(secondaryPhone, secondaryPhoneField!!)

                // Email
                val emailField = ContactInformationEditFragment.find(ContactField.EMAIL_ADDRESS, contacts)
                val email = (formFragment.binding as FormLayoutBinding).thirdField
                with(ContactInformationEditFragment) { email.populateField(emailField) }
                ContactInformationEditFragment.bindField(email, emailField!!)

                return
            }

            1 -> {
                // Sets test tag for semantics
                val semanticsScope = p as SemanticsPropertyReceiver
                val tag = fragment as String
                // The tag comes from the constructor argument and the receiver from the call, so
                // one instance applies the same tag every time.
                SemanticsHelper.setTestTag(semanticsScope, tag)
                return
            }

            else -> {
                // Launches activity from intent
                val intent = p as Intent
                val searchFragment = fragment as SearchFragment
                val launcher = searchFragment.activityResultLauncher
                // The intent goes through the fragment's registered launcher, so any result
                // reaches that launcher's callback rather than being returned here.
                launcher.launch(intent)
                return
            }
        }
    }
}
