/*
 * Implements the AnalyticsTracker navigation and permission checks for support, meetings,
 * documents, FAQ and chat. The open methods either start the main fragment activity with an Intent
 * naming a fragment class and its argument Bundle, or replace a fragment in a caller's
 * FragmentManager. The can/is methods combine UserAuthorisationPermissions lookups, each passed a
 * feature flag, with chat status or a feature switch. Two methods expose streams: the meeting
 * service's permissions Single and the message service's toggled-off features wrapped with an
 * error fallback.
 */
package app.deeplink.di

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.browser.ChatStatusHolder
import app.model2.AccessPermissions
import app.altetec.AnalyticsTracker
import app.ui6.AppRoute
import app.common.features.FeatureFlags
import androidx.fragment.app.FragmentManager
import meetings.CardActionHandler
import app.chat2.MessageRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.contact.view.TelraRixActivity
import permissions.UserAuthorisationPermissions
import io.reactivex.rxjava3.core.Single
import app.rx.operators2.MaybeOnErrorReturn
import v2.BundleBuilder

class SupportNavigator(
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val userPermissions: UserAuthorisationPermissions,
    private val meetingService: CardActionHandler,
    private val messagesService: MessageRepository
) : AnalyticsTracker {

    /**
     * The bottom navigation is hidden here whatever the variant, and no fragment arguments are
     * passed.
     */
    override fun openDocumentSigning(context: Context) {
        val intent = Intent(context, AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
            putExtra(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                "nb.features.documentsigning.view.DocumentSigningFragment",
            )
            putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", false)
        }
        context.startActivity(intent)
    }

    /**
     * On the home variant (code 0) support behaves as a tab: no back button, bottom bar notified
     * and shown. Any other code flips all three; for example, code 1 gives show-back-button true
     * and hides the bottom navigation.
     */
    override fun openSupport(context: Context) {
        val isHomeVariant = variant.code() == 0
        val intent = Intent(context, AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
            putExtra(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                "nb.features.support.view.SupportFragment",
            )
            putExtra(
                "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                BundleBuilder.build(
                    "show-back-button" to !isHomeVariant,
                    "support_notify_bottom_bar" to isHomeVariant,
                ),
            )
            putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", isHomeVariant)
        }
        context.startActivity(intent)
    }

    /**
     * Same arguments as openSupport plus support_launch_chat true; chatEntranceId is stored as an
     * explicit null entry.
     */
    override fun openSupportWithChat(context: FragmentActivity) {
        val isHomeVariant = variant.code() == 0
        val intent = Intent(context, AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
            putExtra(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                "nb.features.support.view.SupportFragment",
            )
            putExtra(
                "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                BundleBuilder.build(
                    "show-back-button" to !isHomeVariant,
                    "support_notify_bottom_bar" to isHomeVariant,
                    "support_launch_chat" to true,
                    "chatEntranceId" to null,
                ),
            )
            putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", isHomeVariant)
        }
        context.startActivity(intent)
    }

    /**
     * Same support screen with support-scroll-to-meetings set to true, placed first in the bundle.
     */
    override fun openSupportScrollToMeetings(context: Context) {
        val isHomeVariant = variant.code() == 0
        val intent = Intent(context, AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
            putExtra(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                "nb.features.support.view.SupportFragment",
            )
            putExtra(
                "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                BundleBuilder.build(
                    "support-scroll-to-meetings" to true,
                    "show-back-button" to !isHomeVariant,
                    "support_notify_bottom_bar" to isHomeVariant,
                ),
            )
            putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", isHomeVariant)
        }
        context.startActivity(intent)
    }

    /**
     * Swaps the support tab fragment into the caller's FragmentManager without starting an
     * activity, so the back-button choice comes from the caller rather than the variant.
     */
    override fun openSupportFragment(fragmentManager: FragmentManager, showBackButton: Boolean) {
        FragmentTransactions.replaceFragmentAndCommit(
            fragmentManager,
            AppRoute.SUPPORT_TAB_FRAGMENT.newFragment().apply {
                arguments = BundleBuilder.build("show-back-button" to showBackButton)
            }
        )
    }

    /**
     * Only the meeting id is passed, as given, with no blank check.
     */
    override fun openOnlineMeeting(context: Context, meetingId: String) {
        val intent = Intent(context, AppRoute.ONLINE_MEETING_ACTIVITY.activityClass()).apply {
                putExtra("EXTRA_MEETING_ID", meetingId)
            }
        context.startActivity(intent)
    }

    override fun openFaqContent(
        fragmentManager: FragmentManager,
        topCategoryId: String,
        subcategoryId: String,
        subcategoryTitle: String,
        questionId: String?,
    ) {
        // A null questionId is still put under faq_content_question_to_expand rather than being
        // left out.
        FragmentTransactions.replaceFragmentAndCommit(
            fragmentManager,
            AppRoute.FAQ_CONTENT_FRAGMENT.newFragment().apply {
                arguments = BundleBuilder.build(
                    "faq_content_top_category_id" to topCategoryId,
                    "faq_content_subcategory_id" to subcategoryId,
                    "faq_content_subcategory_title" to subcategoryTitle,
                    "faq_content_question_to_expand" to questionId
                )
            }
        )
    }

    override fun openTelraRix(
        topicIntentFilterReplacer: ((Intent) -> Unit)?,
        context: Context,
        telraRixPermissions: AccessPermissions,
        telraRixTopicId: Int?,
    ) {
        val intent = Intent(context, TelraRixActivity::class.java).apply {
            putExtra("extraMeetingConstraints", telraRixPermissions)
            // A null topic id leaves the extra absent instead of storing a null.
            telraRixTopicId?.let {
                putExtra("extraTelraRixTopicId", it)
            }
        }

        // A caller-supplied launcher takes over starting the activity.
        if (topicIntentFilterReplacer != null) {
            topicIntentFilterReplacer(intent)
            // Returning here keeps the intent from also being started by this method.
            return
        }
        context.startActivity(intent)
    }

    /**
     * True only with a present status that is open, not disabled, has a chat bot available, and a
     * granted chats-write permission. A null holder or a null status gives false, though the
     * permission is still queried first.
     */
    override fun canWriteChats(chatServiceStatus: ChatStatusHolder?): Boolean {
        val hasPermissionToWriteChat = userPermissions.hasPermission(
            permissionType = UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_CHATS_WRITE,
            featureFlag = FeatureFlag.COMMUNICATION_PERMISSIONS
        )

        val status = chatServiceStatus?.status
        // Comparing with true and false makes a null isOpen or isDisabled fail the check.
        return status?.isOpen == true
            && status.isDisabled == false
            && status.isChatBotAvailable
            && hasPermissionToWriteChat
    }

    /**
     * canReadMessages, canWriteMessages and isTelraRixAvailable are each a single permission
     * lookup under COMMUNICATION_PERMISSIONS; meeting booking is what makes TelraRix available.
     */
    override fun canReadMessages(): Boolean {
        return userPermissions.hasPermission(
            permissionType = UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_MESSAGES_READ,
            featureFlag = FeatureFlag.COMMUNICATION_PERMISSIONS
        )
    }

    override fun canWriteMessages(): Boolean {
        return userPermissions.hasPermission(
            permissionType = UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_MESSAGES_WRITE,
            featureFlag = FeatureFlag.COMMUNICATION_PERMISSIONS
        )
    }

    override fun isTelraRixAvailable(): Boolean {
        return userPermissions.hasPermission(
            permissionType = UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_MEETINGS_BOOKING,
            featureFlag = FeatureFlag.COMMUNICATION_PERMISSIONS
        )
    }

    override fun getPreBookedMeetingPermissions2(): Single<AccessPermissions> {
        // The meeting service's Single is returned unchanged; subscribing is left to the caller.
        return meetingService.getAccessPermissions()
    }

    override fun getSupportStatus(): MaybeOnErrorReturn<Any?> {
        // Each value maps to (isBlank, value): "" gives (true, "") and "chat" gives (false,
        // "chat"). A non-String item makes the cast throw inside map, which RxJava turns into an
        // error signal that doOnError then sees.
        val source = messagesService.getToggledOffFeatures()
            .map { BlankCheckMapper.apply(it as String) }
            .doOnError { ErrorMessageConsumer.accept(it as Throwable) }
        // FunctionAdapters.apply ignores the throwable and returns (true, ""), so a failure yields
        // the same pair as a blank value.
        val fallback = FunctionAdapters()
        return MaybeOnErrorReturn<Any?>(source, { fallback.apply(it) }, null)
    }

    override fun canSignDocuments(): Boolean {
        // The && short-circuits, so the permission is not queried while DOCUMENT_SIGNING is off.
        return features.isEnabled(FeatureFlag.DOCUMENT_SIGNING) &&
            userPermissions.hasPermission(
                permissionType = UserAuthorisationPermissions.PermissionType.DOCUMENTS_SIGN,
                featureFlag = FeatureFlag.DOCUMENTS_PERMISSIONS
            )
    }

    override fun canReadDocuments(): Boolean {
        // Any one of the three read permissions suffices, and lookups stop at the first grant. For
        // example, a user with only pensions-and-insurances read passes after two failed lookups.
        return userPermissions.hasPermission(
                permissionType = UserAuthorisationPermissions.PermissionType.DOCUMENTS_READ,
                featureFlag = FeatureFlag.DOCUMENTS_PERMISSIONS
            ) ||
            userPermissions.hasPermission(
                permissionType = UserAuthorisationPermissions.PermissionType.DOCUMENTS_ACCOUNTS_AND_CARDS_READ,
                featureFlag = FeatureFlag.DOCUMENTS_PERMISSIONS
            ) ||
            userPermissions.hasPermission(
                permissionType = UserAuthorisationPermissions.PermissionType.DOCUMENTS_PENSIONS_AND_INSURANCES_READ,
                featureFlag = FeatureFlag.DOCUMENTS_PERMISSIONS
            )
    }
}
