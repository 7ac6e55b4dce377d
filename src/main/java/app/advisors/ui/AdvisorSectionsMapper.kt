/*
 * Turns the advisor list into at most two search sections, one for calling and one for messaging
 * an advisor. Each section holds one sub-option per advisor, built by
 * AdvisorSearchProvider.createAdvisorItem. Both sections are built only when the owner's variant
 * id is 0, and each also has its own gate read from the owner. Sections are emitted in order, call
 * before message, as an Observable for the search pipeline to filter.
 */
package app.advisors.ui

import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.prebooking.PbaDetails
import app.prebooking.PreBookedMeetingAdvisor
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.featurescommon.R as FeaturesCommonResources
import nb.features.messages.R as MessagesResources
import permissions.UserAuthorisationPermissions

class AdvisorSectionsMapper(
        private val owner: AdvisorSearchProvider,
        private val stringProvider: ResourceStringProvider) : Function<List<PreBookedMeetingAdvisor>, Observable<ChatNavigationOption>> {
    override fun apply(advisors: List<PreBookedMeetingAdvisor>): Observable<ChatNavigationOption> {
        val result = mutableListOf<ChatNavigationOption>()
        // Both section headers share these parameters, with CallType.NONE and no name; only the
        // sub-options carry a real call type.
        val defaultNavigationParams = NavigationParameters(CallType.NONE, null)

        if (owner.variant.id == 0) {
            // The call section needs the calls-write permission, checked together with the
            // COMMUNICATION_PERMISSIONS flag.
            if (owner.userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_CALLS_WRITE, FeatureFlag.COMMUNICATION_PERMISSIONS)) {
                // create sub options
                val callAdvisorSubItems = advisors.mapNotNull { advisor ->
                    if (advisor.phoneNumber != null) {
                        // Only advisors with a phone number get a call row; the others map to null
                        // and mapNotNull drops them.
                        owner.createAdvisorItem(
                                CallType.CALL_ADVISER,
                                advisor,
                                stringProvider,
                                stringProvider.getString(R.string.Search_Call_Personal_Adviser),
                                null
                        )
                    } else {
                        null
                    }
                }

                // create search result item...
                result += ChatNavigationOption(stringProvider.getString(R.string.Search_Call_Personal_Adviser), FeaturesCommonResources.drawable.phone_call, navigationParameters = defaultNavigationParams, options = callAdvisorSubItems)
            }

            if (owner.variant.id == 0 && owner.supportLauncher.isMessagingAvailable()) { // message advisor
                // Every advisor gets a message row, with or without a phone number.
                // sendMessageToAdvisor is true unless the pba type is PERSONAL_BANKING_ADVISOR; an
                // advisor with no pba compares null to that type and so gets true.
                val messageAdvisorSubItems = advisors.map { advisor ->
                    owner.createAdvisorItem(
                            CallType.SEND_MESSAGE_TO_ADVISER,
                            advisor,
                            stringProvider,
                            stringProvider.getString(R.string.Search_Message_To_Personal_Adviser),
                            advisor.pba?.type != PbaDetails.Type.PERSONAL_BANKING_ADVISOR
                    )
                }

                result += ChatNavigationOption(stringProvider.getString(R.string.Search_Message_To_Personal_Adviser), MessagesResources.drawable.messages_write_new_message, navigationParameters = defaultNavigationParams, options = messageAdvisorSubItems)
            }
        }

        // Keeps only sections whose options2 list is non-empty.
        return Observable.fromIterable(result.filter { it.options2.isNotEmpty() })
    }
}
