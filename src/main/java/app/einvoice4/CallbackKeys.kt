package app.einvoice4

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

/**
 * Keys of the "request_key_einvoice_select" result the invoicers screen listens to. SearchTypeFragment
 * returns the picked search type under "einvoice_selected_type"; a picked category (identity.SingleTextItem)
 * comes from the category list under "einvoice_selected_category", flagged by [IS_SELECTED].
 */
object CallbackKeys {
    const val IS_SELECTED = "einvoice_category_selected"
    const val SELECTED_TYPE = "einvoice_selected_category"
    const val SEARCH_TYPE = "einvoice_selected_type"
}

/** The Parcelable under [key], read with the class-checked call on every API level. */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

/** The Serializable under [key], or null when it is missing or of another type. */
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
