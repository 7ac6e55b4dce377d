/*
 * Holds an action whose type, fixed at construction, decides what apply does, while param1 and
 * param2 hold the context objects each branch casts them to. Type 1 runs a product lookup, type 2
 * opens the card PIN screen, and any other type turns a menu item into a search option. accept
 * ignores type and always sorts expense categories before building insight items. Type 0 also acts
 * as a pair of nullable strings in equals, hashCode and toString, and a parameter of the wrong
 * class for a branch throws ClassCastException.
 */
package app.profile

import app.actions.ClickHandler
import app.bank.logo.ProductHelpers
import app.cards2.CardStatusPresenter
import app.card2.Card
import app.insights.LordaRiaComparator
import app.insights.InsightsPresenter
import app.insights.model.ExpensesPanelViewData
import app.insights.InsightsPresenter.Companion.buildInsightItems
import pfm.data.FinancialSummary
import app.menu2.MenuItem2
import app.products.ProductConfirmation
import app.profile.menu.LoginAndLogoutSection
import app.ui6.ResourceStringProvider
import app.flow2.SearchOptionWithAction
import app.assistant.ProductNavigationAction
import app.pair.ValuePair
import accounts.widget.ApplicationIdExtractor
import accounts.widget.KoinScopes
import faq.model.common.uitoolkit.R
import nb.features.cards.view.CardViewPinActivity
import nb.features.profiletab.R as ProfileTabResources
import app.reactive.functions.ErrorConsumer
import app.rx.schedulers.SchedulerInstance
import N8.Completion
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import android.content.Context
import android.content.Intent
import android.os.Bundle

class SwitchableAction(

    val type: Int,
    var param1: Any?,
    var param2: Any?,

    ): ThrowingConsumer<Any?>, ThrowingFunction<Any?, Any?> {

    /**
     * The no-argument form gives type 0 with both parameters null, which equals a ValuePair of two
     * nulls and prints as "Pair{null null}".
     */
    constructor() : this(0, null, null)

    override fun apply(obj: Any?): Any? {
        return when (type) {
            1 -> {
                val productComfirmed = obj as ProductConfirmation
                // param1 supplies the product source, and param2 supplies the item list handed to
                // ClickHandler.
                val source = (this.param1 as KoinScopes).products
                val items = this.param2 as ArrayList<*>

                // The lookup is wired with ApplicationIdExtractor, ErrorConsumer.DEFAULT and
                // SchedulerInstance, and its toCompletion result is what apply returns.
                ProductHelpers.findProduct(source, ClickHandler(7, items))
                    .withCallbacks(ApplicationIdExtractor, ErrorConsumer.DEFAULT, SchedulerInstance)
                    .toCompletion()
            }
            2 -> {
                val card = obj as Card
                val cardId = card.id
                val self = this.param1 as CardStatusPresenter
                val context = this.param2 as Context

                val intent = Intent(context, CardViewPinActivity::class.java)
                // Assigning flags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TOP. If a
                // PIN screen is already in the task, the activities above it are closed instead of
                // a new screen being stacked on top.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("card_id", cardId)
                context.startActivity(intent, Bundle.EMPTY)
                // Starting the activity is a side effect; the branch returns the shared
                // Completion.INSTANCE.
                Completion.INSTANCE
            }
            else -> {
                val menu = obj as MenuItem2
                // The title must be a non-null String; otherwise the cast throws.
                val menuTitle = menu.title as String
                val self = this.param1 as LoginAndLogoutSection
                val helpers = this.param2 as ResourceStringProvider

                // Branches are compared in order against strings fetched from helpers on each
                // call, and the first equal title wins. The fingerprint and personal-code titles
                // both get the fingerprint drawable, and any other title gets -1.
                val icon = when (menuTitle) {
                    helpers.getString(R.string.Biometric_EnrollPageTitleFingerprint) ->
                        ProfileTabResources.drawable.profile_tab_fingerprint
                    helpers.getString(R.string.G_Personal_Code) ->
                        ProfileTabResources.drawable.profile_tab_fingerprint
                    helpers.getString(R.string.Settings_ShakeToLogOut_Title) ->
                        ProfileTabResources.drawable.profile_tab_shake_to_log_out
                    else ->
                        -1
                }

                // Uses the same three titles in the same order, so each title takes its icon and
                // its tracking label from matching branches. For example, the personal-code title
                // gets the fingerprint drawable with "open-password-settings".
                val deepLinkId = when (menuTitle) {
                    helpers.getString(R.string.Biometric_EnrollPageTitleFingerprint) ->
                        "open-fingerprint-settings"
                    helpers.getString(R.string.G_Personal_Code) ->
                        "open-password-settings"
                    helpers.getString(R.string.Settings_ShakeToLogOut_Title) ->
                        "open-shake-logout-settings"
                    else ->
                        ""
                }

                // The icon is not tinted, and the action wraps the original menu item.
                SearchOptionWithAction(
                    title = menuTitle, iconResId = icon, tintIcon = false, trackingLabel = deepLinkId,
                    action = ProductNavigationAction(menu)
                )
            }
        }
    }

    override fun accept(obj: Any?) {
        val categories = obj as MutableList<FinancialSummary>
        // Sorts the caller's list in place with LordaRiaComparator, leaving lists of zero or one
        // entry untouched. The sorted list and the panel's data then go to buildInsightItems.
        if (categories.size > 1) {
            categories.sortWith(LordaRiaComparator())
        }
        val panelData = (this.param2 as ExpensesPanelViewData).data
        (this.param1 as InsightsPresenter).buildInsightItems(categories, panelData)
    }

    override fun equals(other: Any?): Boolean {
        return when (this.type) {
            0 -> {
                // Type 0 equals any ValuePair whose first and second equal param1 and param2, with
                // null matching null. Other types compare by identity.
                if (other is ValuePair<*, *>) {
                    val pair = other as ValuePair<*, *>
                    pair.first == param1 as String? && pair.second == param2 as String?
                } else {
                    false
                }
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (type) {
            // XOR of the two string hashes, with null counting as 0: ("a", "b") gives 97 xor 98 =
            // 3, while two equal strings give 0.
            0 -> {
                ((param1 as String?)?.hashCode() ?: 0) xor ((param2 as String?)?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (type) {
            // String concatenation prints null as "null", so ("a", null) gives "Pair{a null}".
            // Other types fall back to the default text of class name and hash.
            0 -> {
                "Pair{" + (param1 as String?) + " " + (param2 as String?) + "}"
            }
            else -> super.toString()
        }
    }
}
