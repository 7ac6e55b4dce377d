/*
 * Routes message screens either to a micro web app or to native screens. Each open method first
 * asks isDemoMessages: when it is true, the method builds a relative path and hands it to
 * openWebApp; when it is false, it starts the communication history activity or swaps in a
 * conversation fragment. openWebApp then picks one of two launch mechanisms, depending on the
 * variant's platform and on feature support. Only openWriteMessage checks canWriteMessages itself.
 */
package app.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import bundle.BundleBuilder
import app.common.bus.RxBus
import app.messages2.Conversation
import app.events.HybridDeeplinkEvent
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.filters.ConversationFragment
import app.clipboard.ClipboardHelper
import app.ui6.FragmentType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import permissions.UserAuthorisationPermissions
import utils.StringResources
import strings.Strings
import navigation.WebAppLauncher

class MessagesNavigator(
    private val variant: AppVariant,
    private val featureManager: FeatureFlags,
    private val rxBus: RxBus,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
) : ClipboardHelper {

    override fun openMessages(context: Context) {
        // For the web path, the inbox is addressed by the relative path alone, with no extras.
        if (isDemoMessages()) {
            openWebApp(context, "/messages/inbox")
        } else {
            context.startActivity(Intent(context, FragmentType.COMMUNICATION_HISTORY_ACTIVITY.activityClass()))
        }
    }

    override fun openWriteMessage(context: Context, bundle: Bundle?) {
        // Without the write permission this returns quietly and opens nothing, in both demo and
        // native modes.
        if (!canWriteMessages()) { return }
        if (isDemoMessages()) {
            openWebApp(context, "/messages/write")
        } else {
            // The adviser flag is added first and the caller's bundle is merged after it, so a
            // caller key with the same name overrides it.
            val newBundle = BundleBuilder.build(
                "EXTRA_IS_MESSAGE_TO_ADVISER" to true,
            ).apply {
                bundle?.let { putAll(it) }
            }

            val intent = Intent(context, FragmentType.COMMUNICATION_HISTORY_ACTIVITY.activityClass())
            intent.putExtras(newBundle)

            context.startActivity(intent)
        }
    }

    override fun openWriteMessageWithTopic(context: Context, topic: String?, label: String?) {
        // The web path takes the topic as a query parameter, while the native path takes only the
        // label as the preselected topic.
        if (isDemoMessages()) {
            if (topic != null) {
                openWebApp(context, "/messages/write?topic_key=$topic")
            } else {
                // With no topic, this falls back to the plain write flow, which applies the
                // permission check.
                openWriteMessage(context)
            }
        } else {
            val intent = Intent(context, FragmentType.COMMUNICATION_HISTORY_ACTIVITY.activityClass())
            intent.putExtra("EXTRA_IS_MESSAGE_TO_ADVISER", true)
            intent.putExtra("EXTRA_PRESELECTED_TOPIC", label)
            context.startActivity(intent)
        }
    }

    override fun openMessageDetail(fragmentActivity: FragmentActivity, id: String, messageCategory: String, messageTopic: String) {
        if (isDemoMessages()) {
            openWebApp(fragmentActivity, "/messages/inbox/${id}")
        } else {
            // valueOf throws IllegalArgumentException unless messageCategory exactly matches an
            // enum constant name.
            val conversation = Conversation(Conversation.ConversationCategory.valueOf(messageCategory), messageTopic).apply {
                setId(id)
            }
            // Here the detail replaces the current fragment in the given activity instead of
            // starting a new activity.
            FragmentTransactions.replaceFragmentAndCommit(
                fragmentActivity.supportFragmentManager,
                ConversationFragment.newInstance(conversation, false),
            )
        }
    }

    override fun canWriteMessages(): Boolean {
        // Permission lookup is tied to the communication permissions feature flag.
        return userAuthorisationPermissions.hasPermission(
            UserAuthorisationPermissions.Permission.COMMUNICATIONS_MESSAGES_WRITE,
            FeatureFlag.COMMUNICATION_PERMISSIONS,
        )
    }

    fun openWebApp(context: Context, uri: String) {
        // This branch is taken only when the platform is 1 and the feature is not supported; every
        // other case uses the launcher.
        if (variant.platform() == 1 && !StringResources.isFeatureSupported(variant, featureManager)) {
            // The full URL, base plus relative path, travels through the event bus, which is
            // posted before the activity is started.
            rxBus.post(HybridDeeplinkEvent(Strings.combine(microWebAppsUrlFactory.baseUrl(), uri)))
            val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass())
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        } else {
            WebAppLauncher.launch(
                context,
                BundleBuilder.build(
                    "webapp" to uri.removePrefix("/"),
                    "baseurl" to microWebAppsUrlFactory.baseUrl(),
                    "title_visible" to true,
                ),
                false,
                3,
            )
        }
    }

    // Messages go to the micro web app in demo mode or when the variant is not live.
    fun isDemoMessages() = featureManager.isEnabled(FeatureFlag.DEMO_MODE_MESSAGES_MWA) || !variant.isLive

}
