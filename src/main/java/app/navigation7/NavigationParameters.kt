package app.navigation7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where to navigate and with what: the destination, the id of the product or card it opens
 * ([data]), the micro web app path for [CallType.MWA_PATH], and how the screen is opened.
 */
@Parcelize
data class NavigationParameters(
    val navigationType: CallType,
    val data: String?,
    val mwaPath: String? = null,
    val isExternal: Boolean = false,
    val showBottomNavigation: Boolean = true,
    val clearBackStack: Boolean = true,
    val extra: Boolean = false
) : Parcelable {

    /** The destination, as the callers that speak of call types name it. */
    val callType: CallType
        get() = navigationType
}
