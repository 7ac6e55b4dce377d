/*
 * Declares the view operations that a contact-info presenter calls: titles, loading state, showing
 * consent data, closing, submitting updates, enabling save, and showing or clearing errors.
 */
package app.compose5

import base.BaseView
import consent3.ConsentItem
import customer.SigningOrder

interface ContactInfoView : BaseView {

    fun showTitle(stringResId: Int)

    fun setLoading(loading: Boolean)

    fun showContactInfo(contactInfo: ConsentItem)

    fun closeSheet()

    fun submitUpdate(updateType: String?, i: Boolean)

    fun submitContactInfo(countryCode: String, phoneValue: String, emailValue: String, confirmationCode: String)

    fun setSaveEnabled(enabled: Boolean)

    fun showMessage(signingOrder: SigningOrder)

    fun showNetworkError()

    fun showErrorMessage(stringResId: Int)

    fun clearErrors()

    fun hideLoading()

}
