package app.searchsuggest

import app.agreements.model.Agreement
import app.flow2.BaseSearchOption
import app.navigation7.NavigationParameters

/**
 * A search option for one of the user's agreements (services the bank provides): matched by its
 * [title], it opens [navigationParameters]. SearchEntranceSuggestions lists the matching ones under
 * "more services".
 */
open class AgreementOption(
    title: String,
    val subtitle: String?,
    iconResId: Int,
    val navigationParameters: NavigationParameters,
    uid: String? = null,
    metadata: Map<String, String>? = null,
) : BaseSearchOption(title, iconResId, true, navigationParameters.callType.value, uid, metadata) {

    /** The option's icon, under the name the more-services mapping reads it by. */
    val resourceId9: Int
        get() = iconResId
}

/**
 * An agreement option that stands for a list of agreements; it matches the search when any of the
 * agreements' names does.
 */
class AgreementListOption(
    title: String,
    subtitle: String?,
    iconResId: Int,
    navigationParameters: NavigationParameters,
    val items: List<Agreement>,
    uid: String? = null,
    metadata: Map<String, String>? = null,
) : AgreementOption(title, subtitle, iconResId, navigationParameters, uid, metadata)
