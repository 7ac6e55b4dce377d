/*
 * Pairs a contact field with its mutable, nullable content and error, and Parcelize generates its
 * Parcelable code.
 */
package app.welleza.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ui.callbacks3.ContactInfoField

@Parcelize
data class ContactInfoItem(
    val field: ContactInfoField,
    var content: String?,
    var error: Int?
) : Parcelable
