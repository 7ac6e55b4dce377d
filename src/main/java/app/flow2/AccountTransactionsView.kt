package app.flow2

import android.os.Parcelable

/**
 * Sealed, so subclasses must sit in this package and module.
 */
sealed class AccountTransactionsView<T : BaseSearchOption>(
    title: String,
    iconResId: Int,
    tintIcon: Boolean,
    viewId: String,
    open val options: List<T>,
    open val label: String?,
    uid: String?,
    metadata: Map<String, String>?
) : BaseSearchOption(title, iconResId, tintIcon, viewId, uid, metadata), Parcelable {
    /** The title of the parent option, which the subclasses compare as parentTitle. */
    open val parentTitle: String? get() = label
}
