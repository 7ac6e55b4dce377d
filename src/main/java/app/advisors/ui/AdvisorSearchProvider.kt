/*
 * Builds the advisor search results for chat navigation search. create loads the advisor list,
 * passes it to AdvisorSectionsMapper to turn it into section options, filters those with the given
 * predicate and collects them into one list. The mapper calls back into createAdvisorItem for each
 * advisor row, and reads this class's permissions, variant and supportLauncher to decide which
 * sections to build. The loaded list is kept in advisors, so later searches reuse it instead of
 * calling meetingService again.
 */
package app.advisors.ui

import app.callbacks4.CardActionHandler
import app.flow2.ActionFactory
import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.prebooking.AdvisorResponse
import app.prebooking.PreBookedMeetingAdvisor
import app.altetec.AnalyticsTracker
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import nb.features.support.R as SupportResources
import permissions.UserAuthorisationPermissions

class AdvisorSearchProvider(
        val userAuthorisationPermissions: UserAuthorisationPermissions,
        val supportLauncher: AnalyticsTracker,
        val variant: AppVariant,
        val meetingService: CardActionHandler) : ActionFactory {
    /**
     * Null until the first fetch succeeds; doOnSuccess sets it, and from then on create wraps it
     * directly.
     */
    var advisors: List<PreBookedMeetingAdvisor>? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(searchPredicate: I8.h_2<*>, stringProvider: ResourceStringProvider): S8.w_2<List<ChatNavigationOption>> {
        // The map and doOnSuccess calls bind only to the fetched branch of the elvis, so a cached
        // list skips unwrapping and is not written back.
        val advisorsSingle = advisors?.let { Single.just(it) } ?: (meetingService.getAdvisors() as Single<AdvisorResponse>)
                .map(AdvisorUnwrapper)
                .doOnSuccess { advisorsList -> advisors = advisorsList }

        // subscribeOn moves the fetch, mapping and filtering onto the io scheduler; the predicate
        // sees each top-level section item, not its sub-options.
        return S8.w_2(advisorsSingle
                .flatMapObservable(AdvisorSectionsMapper(this, stringProvider))
                .filter(searchPredicate as I8.h_2<ChatNavigationOption>)
                .toList()
                .subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread())
    }

    /**
     * The advisor's avatar URL goes in drawableUrl, which the option's row loads as its icon.
     * sendMessageToAdvisor travels in customData as "true" or "false", and as null for call items.
     */
    fun createAdvisorItem(callType: CallType,
                          advisor: PreBookedMeetingAdvisor,
                          stringProvider: ResourceStringProvider,
                          parentTitle: String,
                          sendMessageToAdvisor: Boolean?): ChatNavigationOption {
        // The parameters carry the call type and the advisor's name, and turn bottom navigation
        // off.
        val navigationParams = NavigationParameters(callType, advisor.name, showBottomNavigation = false)
        val accountId = meetingService.getAdvisorAvatarUrl(256, advisor.identifier)

        // The subtitle is the string for the advisor's pba type, or null when the advisor has no
        // pba.
        return ChatNavigationOption(
                advisor.name,
                SupportResources.drawable.support_advisor_icon,
                false,
                parentTitle,
                navigationParams,
                advisor.pba?.let { stringProvider.getString(it.type.stringResId) },
                drawableUrl = accountId,
                customData = sendMessageToAdvisor?.toString())
    }
}
